/*
 * Declares the credit exchange rate query, which takes the origin and destination currency ids,
 * the amount and a process type.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.ExchangeRate
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

interface QueryGetExchangeRateCreditUseCase {
    suspend operator fun invoke(idBrand: Int, user: String, identification: String, idOriginCurrency: String, idDestinationCurrency: String, amount: Double, idTypeProcess: Int): Flow<DrarinoResult<ExchangeRate>>
}
