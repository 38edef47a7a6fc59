/*
 * Converts the data of an exchange rate GraphQL query into a domain ExchangeRateResultData value
 * and always wraps it as a successful result.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ExchangeRateQuery
import com.drarino.domain.model.accountsmart.ExchangeRateResultData
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplQuerySmartExchangeRateClosure2 :
    suspend (ExchangeRateQuery.Data) -> DrarinoResult<ExchangeRateResultData> {
    /**
     * A mapping exception propagates out of invoke rather than being reported as a failure result.
     */
    override suspend operator fun invoke(data: ExchangeRateQuery.Data): DrarinoResult<ExchangeRateResultData> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
