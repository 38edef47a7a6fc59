/*
 * Maps update-card mutation data to its domain model, as a suspending function from the data to a
 * result.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.virtualcard.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.UpdateCardVDMutation
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.UpdateCard

internal class VirtualCardRepositoryImplMutationUpdateCardVDClosure2 :
    suspend (UpdateCardVDMutation.Data) -> DrarinoResult<UpdateCard> {

    override suspend fun invoke(
        data: UpdateCardVDMutation.Data
    ): DrarinoResult<UpdateCard> {
        // No status is checked, so this always yields Success and never returns Message.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
