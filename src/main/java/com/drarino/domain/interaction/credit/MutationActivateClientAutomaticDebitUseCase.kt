/*
 * Defines the contract for activating automatic debit on a client loan from a given account and
 * currency, with the outcome reported through a Flow.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.AutomaticDebit
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationActivateClientAutomaticDebitUseCase {
    suspend operator fun invoke(
        user: String?,
        idBrand: Int,
        idClient: Long,
        idLoanClient: Long,
        origin: String?,
        idAccount: Long,
        idCurrency: Int
    ): Flow<DrarinoResult<AutomaticDebit>>
}
