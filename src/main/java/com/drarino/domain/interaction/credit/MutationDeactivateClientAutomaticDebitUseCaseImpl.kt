/*
 * Implements client automatic debit deactivation by forwarding its arguments to CreditRepository
 * and returning the resulting Flow untouched.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.AutomaticDebit
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository

import kotlinx.coroutines.flow.Flow

class MutationDeactivateClientAutomaticDebitUseCaseImpl(
    private val creditRepository: CreditRepository
) : MutationDeactivateClientAutomaticDebitUseCase {
    override suspend fun invoke(
        user: String?,
        idBrand: Int,
        idClient: Long,
        idLoanClient: Long,
        origin: String?,
        idAccount: Long
    ): Flow<DrarinoResult<AutomaticDebit>> {
        // orEmpty turns a null user or origin into an empty string. Unlike activation, no currency
        // is sent, so this repository call takes six arguments.
        return creditRepository.mutationDeactivateClientAutomaticDebit(
            user.orEmpty(),
            idBrand,
            idClient,
            idLoanClient,
            origin.orEmpty(),
            idAccount
        )
    }
}
