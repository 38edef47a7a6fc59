/*
 * Maps GetPensionSchemeQuery data into a PensionSchemeResult and returns it as a successful
 * DrarinoResult.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetPensionSchemeQuery
import com.drarino.domain.model.accountsmart.PensionSchemeResult
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplQueryPensionSchemeClosure2 :
    suspend (GetPensionSchemeQuery.Data) -> DrarinoResult<PensionSchemeResult> {
    /**
     * The result is always Success here; the mapper's own exceptions, if any, propagate to the
     * caller of invoke.
     */
    override suspend fun invoke(data: GetPensionSchemeQuery.Data): DrarinoResult<PensionSchemeResult> =
        DrarinoResult.Success(data.mapToDomainModel())
}
