/*
 * Converts BanksAmpliationQuery data into a BanksAmpliationList domain model and returns it as a
 * successful DrarinoResult.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.BanksAmpliationQuery
import com.drarino.domain.model.credit.BanksAmpliationList
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryBanksAmpliationClosure2 :
    suspend (BanksAmpliationQuery.Data) -> DrarinoResult<BanksAmpliationList> {

    /**
     * Mapping happens before wrapping; if the mapper throws, no result is produced and the
     * exception propagates.
     */
    override suspend fun invoke(
        data:BanksAmpliationQuery.Data
    ): DrarinoResult<BanksAmpliationList> {
        val result = data.mapToDomainModel()
        return DrarinoResult.Success(result)
    }
}
