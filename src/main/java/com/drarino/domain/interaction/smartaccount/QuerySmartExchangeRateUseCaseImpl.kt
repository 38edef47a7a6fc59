/*
 * Quotes an exchange rate by passing all nine inputs positionally to
 * SmartAccountRepository.querySmartExchangeRate.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.ExchangeRateResultData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class QuerySmartExchangeRateUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : QuerySmartExchangeRateUseCase {
    /**
     * Six of the nine arguments are Strings, so the compiler cannot catch a swap among userName,
     * operator, abrev, source, destination and propertyEntity; keep them aligned with the
     * repository signature.
     */
    override suspend operator fun invoke(
        userName: String,
        operator: String,
        brandId: Int,
        abrev: String,
        source: String,
        destination: String,
        amount: Double,
        flagApi: Boolean,
        propertyEntity: String
    ): Flow<DrarinoResult<ExchangeRateResultData>> =
        smartAccountRepository.querySmartExchangeRate(
            userName, operator, brandId, abrev, source, destination, amount, flagApi, propertyEntity
        )
}
