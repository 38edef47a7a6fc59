/*
 * Implements credit extension processing as an injectable adapter over CreditRepository. It turns
 * nullable strings into non-null ones and returns the repository Flow directly.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.ProcessCreditExtensionDetail
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class MutationProcessCreditExtensionDetailUseCaseImpl@Inject constructor(
    val creditRepository: CreditRepository
): MutationProcessCreditExtensionDetailUseCase {
    override suspend fun invoke(
        user: String?,
        pkUser: Int,
        idBrand: Int,
        idFlowControl: Any?,
        currency: String?,
        accountNumber: String?,
        bankAccount: String?,
        idBankAccount: Any?,
        idLoanForm: Any?,
        loanForm: String?,
        idLoanClient: Int,
        phoneNumber: String?,
        userEmail: String?
    ): Flow<DrarinoResult<ProcessCreditExtensionDetail>> {
        // Every String? parameter goes through orEmpty, so null becomes an empty string. The three
        // Any? identifiers are forwarded as they are, null included, and the repository decides
        // what they mean.
        return creditRepository.mutationProcessCreditExtensionDetail(
            user.orEmpty(),
            pkUser,
            idBrand,
            idFlowControl,
            currency.orEmpty(),
            accountNumber.orEmpty(),
            bankAccount.orEmpty(),
            idBankAccount,
            idLoanForm,
            loanForm.orEmpty(),
            idLoanClient,
            phoneNumber.orEmpty(),
            userEmail.orEmpty(),
        )
    }
}
