/*
 * Defines the contract for deactivating a client's automatic debit on a given account with an
 * origin label, returning a Flow of results.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.AutomaticDebit
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationDeactivateClientAutomaticDebitUseCase {
    suspend operator fun invoke(
        user: String?,
        idBrand: Int,
        idClient: Long,
        idLoanClient: Long,
        origin: String?,
        idAccount: Long
    ): Flow<DrarinoResult<AutomaticDebit>>
}
