/*
 * Reduces the card-update mutation's reply to the one value read from it, its isApproved flag.
 */
package com.drarino.data.mapper.virtualcard

import com.drarino.data.networking.graphql.apollomodel.UpdateCardVDMutation
import com.drarino.domain.model.virtualcard.UpdateCard

fun UpdateCardVDMutation.Data.mapToDomainModel(): UpdateCard {
    return UpdateCard(isApproved = updateCardVD.isApproved)
}
