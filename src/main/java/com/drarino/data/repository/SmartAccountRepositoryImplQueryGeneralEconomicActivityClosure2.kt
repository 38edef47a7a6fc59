/*
 * Adapts decoded economic-activity data into a result list. The list reuses the CreditCatalog type
 * from the credit package, so any change to that type also affects every other place that uses it.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GeneralEconomicActivityQuery
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps the economic activities into the credit catalog model; always Success.
 */
internal class SmartAccountRepositoryImplQueryGeneralEconomicActivityClosure2 :
    suspend (GeneralEconomicActivityQuery.Data) -> DrarinoResult<List<CreditCatalog>> {

    override suspend fun invoke(data: GeneralEconomicActivityQuery.Data): DrarinoResult<List<CreditCatalog>> =
        DrarinoResult.Success(data.mapToDomainModel())
}
