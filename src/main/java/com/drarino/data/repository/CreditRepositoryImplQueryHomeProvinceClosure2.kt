/*
 * Converts the response data of a home province query into a result holding a list of credit
 * catalog entries, as a suspend function object.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.HomeProvinceQuery
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryHomeProvinceClosure2 :
    suspend (HomeProvinceQuery.Data) -> DrarinoResult<List<CreditCatalog>> {
    /**
     * Always wraps in success, so an empty province list is still a success.
     */
    override suspend fun invoke(
        data: HomeProvinceQuery.Data,
    ): DrarinoResult<List<CreditCatalog>> =
        DrarinoResult.Success(data.mapToDomainModel())
}
