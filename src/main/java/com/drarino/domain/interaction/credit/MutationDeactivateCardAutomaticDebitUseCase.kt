/*
 * Defines the contract for deactivating the automatic debit tied to one card of a client loan,
 * with the result emitted as a Flow.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.AutomaticDebit
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationDeactivateCardAutomaticDebitUseCase {
    suspend operator fun invoke(
        user: String?,
        idBrand: Int,
        idClient: Long,
        idLoanClient: Long,
        idCard: Long
    ): Flow<DrarinoResult<AutomaticDebit>>
}
