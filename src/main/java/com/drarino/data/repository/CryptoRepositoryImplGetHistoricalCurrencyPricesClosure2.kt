/*
 * Converts decoded historical-price query data through the crypto mapper and wraps it in Success.
 * No branch here produces Message or Failure, so any error outcome has to come from outside this
 * function.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.crypto.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetHistoricalCurrencyPricesQuery
import com.drarino.domain.model.crypto.GetHistoricalCurrencyPrices
import com.drarino.domain.model.util.DrarinoResult

internal class CryptoRepositoryImplGetHistoricalCurrencyPricesClosure2 :
    suspend (GetHistoricalCurrencyPricesQuery.Data) -> DrarinoResult<GetHistoricalCurrencyPrices> {

    override suspend fun invoke(data: GetHistoricalCurrencyPricesQuery.Data): DrarinoResult<GetHistoricalCurrencyPrices> =
        DrarinoResult.Success(data.mapToDomainModel())
}
