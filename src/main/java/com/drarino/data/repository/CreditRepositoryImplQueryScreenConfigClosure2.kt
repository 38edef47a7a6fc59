/*
 * Converts the response data of a screen config query into a result holding a list of credit
 * catalog entries, as a suspend function object.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ScreenConfigQuery
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryScreenConfigClosure2 :
    suspend (ScreenConfigQuery.Data) -> DrarinoResult<List<CreditCatalog>> {
    /**
     * Always wraps in success, so an empty configuration list is still a success.
     */
    override suspend fun invoke(
        data: ScreenConfigQuery.Data,
    ): DrarinoResult<List<CreditCatalog>> =
        DrarinoResult.Success(data.mapToDomainModel())
}
