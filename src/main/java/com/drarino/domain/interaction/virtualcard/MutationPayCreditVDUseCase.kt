package com.drarino.domain.interaction.virtualcard

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.PayCreditVisaDirect

import kotlinx.coroutines.flow.Flow

/**
 * Pays the client's credit with one of their Visa Direct cards, the card's CVV confirming it.
 */
interface MutationPayCreditVDUseCase {
    /**
     * amount is a Double and cvv a String. Neither is checked here, so a zero amount or an empty
     * CVV is forwarded.
     */
    suspend operator fun invoke(
        identification: String,
        idCard: Int,
        idClient: Int,
        idLoanClient: Int,
        idCurrency: Int,
        amount: Double,
        cvv: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<PayCreditVisaDirect>>
}
