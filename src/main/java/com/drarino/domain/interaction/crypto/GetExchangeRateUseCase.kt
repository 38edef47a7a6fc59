/*
 * Declares the exchange-rate contract of the crypto package, whose result is the smart-account
 * ExchangeRateResultData model.
 */
package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.accountsmart.ExchangeRateResultData
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/** The exchange rate between two currencies, with an amount converted. */
interface GetExchangeRateUseCase {
    /**
     * Six of the nine arguments are Strings, so the compiler cannot catch a swapped currency id;
     * isTransfer and accountNumber have no defaults.
     */
    suspend operator fun invoke(
        user: String,
        identification: String,
        idBrand: Int,
        abbreviation: String,
        idOriginCurrency: String,
        idDestinationCurrency: String,
        amount: Double,
        isTransfer: Boolean,
        accountNumber: String,
    ): Flow<DrarinoResult<ExchangeRateResultData>>
}
