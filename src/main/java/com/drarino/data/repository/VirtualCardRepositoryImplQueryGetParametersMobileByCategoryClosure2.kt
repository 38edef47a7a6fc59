/*
 * Converts the data of a mobile-parameters-by-category query into a list of domain models wrapped
 * in a result.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.virtualcard.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetParametersMobileByCategoryQuery
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.GetParametersMobileByCategory

internal class VirtualCardRepositoryImplQueryGetParametersMobileByCategoryClosure2 :
    suspend (GetParametersMobileByCategoryQuery.Data) -> DrarinoResult<List<GetParametersMobileByCategory>> {

    override suspend fun invoke(
        data: GetParametersMobileByCategoryQuery.Data
    ): DrarinoResult<List<GetParametersMobileByCategory>> {
        // Always Success, even if the mapped list is empty; no response status is inspected.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
