/*
 * Serves the crypto exchange-rate contract through SmartAccountRepository.querySmartExchangeRate
 * rather than CryptoRepository, and returns the flow unchanged.
 */
package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.accountsmart.ExchangeRateResultData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class GetExchangeRateUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : GetExchangeRateUseCase {
    /**
     * Every argument keeps its declared position; for example origin "A" and destination "B" reach
     * the repository as the fifth and sixth arguments, so any reordering of the signature must be
     * mirrored in this call.
     */
    override suspend operator fun invoke(
        user: String,
        identification: String,
        idBrand: Int,
        abbreviation: String,
        idOriginCurrency: String,
        idDestinationCurrency: String,
        amount: Double,
        isTransfer: Boolean,
        accountNumber: String,
    ): Flow<DrarinoResult<ExchangeRateResultData>> = smartAccountRepository.querySmartExchangeRate(user, identification, idBrand, abbreviation, idOriginCurrency, idDestinationCurrency, amount, isTransfer, accountNumber)
}
