/*
 * Implements automatic debit activation by delegating to CreditRepository and returning its Flow
 * as is. The class holds no state beyond the repository.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.AutomaticDebit
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository

import kotlinx.coroutines.flow.Flow

class MutationActivateClientAutomaticDebitUseCaseImpl(
    private val creditRepository: CreditRepository
) : MutationActivateClientAutomaticDebitUseCase {
    override suspend fun invoke(
        user: String?,
        idBrand: Int,
        idClient: Long,
        idLoanClient: Long,
        origin: String?,
        idAccount: Long,
        idCurrency: Int
    ): Flow<DrarinoResult<AutomaticDebit>> {
        // user and origin are the only nullable inputs, and orEmpty turns either into an empty
        // string when null. Every numeric identifier is forwarded without checks, including zero
        // or negative values.
        return creditRepository.mutationActivateClientAutomaticDebit(
            user.orEmpty(),
            idBrand,
            idClient,
            idLoanClient,
            origin.orEmpty(),
            idAccount,
            idCurrency
        )
    }
}
