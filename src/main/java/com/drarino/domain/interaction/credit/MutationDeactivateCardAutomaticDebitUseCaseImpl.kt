/*
 * Implements card automatic debit deactivation as a direct call to CreditRepository, returning its
 * Flow.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.AutomaticDebit
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository

import kotlinx.coroutines.flow.Flow

class MutationDeactivateCardAutomaticDebitUseCaseImpl(
    private val creditRepository: CreditRepository
) : MutationDeactivateCardAutomaticDebitUseCase {
    override suspend fun invoke(
        user: String?,
        idBrand: Int,
        idClient: Long,
        idLoanClient: Long,
        idCard: Long
    ): Flow<DrarinoResult<AutomaticDebit>> {
        // Only user can be null, and orEmpty turns it into an empty string. The card, client and
        // loan identifiers are forwarded without checks.
        return creditRepository.mutationDeactivateCardAutomaticDebit(
            user.orEmpty(),
            idBrand,
            idClient,
            idLoanClient,
            idCard
        )
    }
}
