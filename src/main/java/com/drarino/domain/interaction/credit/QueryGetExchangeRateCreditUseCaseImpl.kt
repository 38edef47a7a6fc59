/*
 * Fetches the credit exchange rate by passing idBrand, user, identification, both currency ids,
 * amount and idTypeProcess to the credit repository in that order.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.ExchangeRate
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class QueryGetExchangeRateCreditUseCaseImpl(
    private val creditRepository: CreditRepository,
) : QueryGetExchangeRateCreditUseCase {
    /**
     * amount stays a Double and the currency ids stay Strings; nothing is converted here.
     */
    override suspend operator fun invoke(idBrand: Int, user: String, identification: String, idOriginCurrency: String, idDestinationCurrency: String, amount: Double, idTypeProcess: Int): Flow<DrarinoResult<ExchangeRate>> =
        creditRepository.queryGetExchangeRateCredit(idBrand, user, identification, idOriginCurrency, idDestinationCurrency, amount, idTypeProcess)
}
