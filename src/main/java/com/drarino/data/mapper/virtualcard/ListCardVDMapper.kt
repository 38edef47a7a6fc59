package com.drarino.data.mapper.virtualcard

import com.drarino.data.networking.graphql.apollomodel.ListCardVDQuery
import com.drarino.domain.model.virtualcard.CardVisaDirect

/**
 * Copies the six card fields one to one with no defaults or checks, so each domain card matches
 * its server entry.
 */
private fun ListCardVDQuery.ListCardVD.mapToDomainModel(): CardVisaDirect {
    return CardVisaDirect(
        idCard = idCard,
        cardMaskedNumber = cardMaskedNumber,
        expirationMonth = expirationMonth,
        expirationYear = expirationYear,
        verified = verified,
        detail = detail
    )
}

/**
 * The client's Visa Direct cards in server order; an empty list stays empty.
 */
fun ListCardVDQuery.Data.mapToDomainModel(): List<CardVisaDirect> {
    return listCardVD.map { it.mapToDomainModel() }
}
