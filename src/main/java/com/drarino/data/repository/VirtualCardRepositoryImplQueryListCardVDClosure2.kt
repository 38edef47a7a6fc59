/*
 * Converts card-list query data into a list of card domain models, as a suspending function from
 * the data to a result.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.virtualcard.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ListCardVDQuery
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.CardVisaDirect

internal class VirtualCardRepositoryImplQueryListCardVDClosure2 :
    suspend (ListCardVDQuery.Data) -> DrarinoResult<List<CardVisaDirect>> {

    override suspend fun invoke(
        data: ListCardVDQuery.Data
    ): DrarinoResult<List<CardVisaDirect>> {
        // There is no status or emptiness check, so every call yields Success.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
