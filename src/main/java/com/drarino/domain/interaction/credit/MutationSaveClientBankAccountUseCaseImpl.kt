/*
 * Implements saving a client bank account as an injectable wrapper that forwards to
 * CreditRepository and returns its Flow.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.SaveClientBankAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class MutationSaveClientBankAccountUseCaseImpl @Inject constructor(
   val creditRepository: CreditRepository
): MutationSaveClientBankAccountUseCase {
    override suspend operator fun invoke(
        idClient: Long,
        idBank: Int,
        accountNumber: String?,
        idCurrency: Int,
        idAccountType: Int?,
        idLoanClient: Long,
        user: String?,
        idBrand: Int
    ): Flow<DrarinoResult<SaveClientBankAccount>> {
        // orEmpty turns a null accountNumber or user into an empty string. idAccountType stays
        // nullable, so a missing account type reaches the repository as null rather than as a
        // default number.
        return creditRepository.mutationSaveClientBankAccount(
            idClient,
            idBank,
            accountNumber.orEmpty(),
            idCurrency,
            idAccountType,
            idLoanClient,
            user.orEmpty(),
            idBrand,
        )
    }
}
