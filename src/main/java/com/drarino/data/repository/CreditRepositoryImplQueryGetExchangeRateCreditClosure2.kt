/*
 * Serves as a suspend function that turns exchange rate credit query data into a successful result
 * holding one exchange rate.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetExchangeRateCreditQuery
import com.drarino.domain.model.credit.ExchangeRate
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryGetExchangeRateCreditClosure2 : suspend (
    GetExchangeRateCreditQuery.Data
) -> DrarinoResult<ExchangeRate> {
    override suspend fun invoke(
        data: GetExchangeRateCreditQuery.Data
    ): DrarinoResult<ExchangeRate> {

        // This yields a single value rather than a list, and no field of the response is checked
        // first.
        return DrarinoResult.Success(
            data.mapToDomainModel()
        )
    }
}
