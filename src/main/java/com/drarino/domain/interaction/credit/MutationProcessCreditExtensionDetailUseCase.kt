/*
 * Defines the contract for processing a credit extension, combining user, bank account, loan form
 * and contact details into one call that yields a Flow of results.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.ProcessCreditExtensionDetail
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationProcessCreditExtensionDetailUseCase {

    /**
     * idFlowControl, idBankAccount and idLoanForm are typed Any?, so any value or null is accepted
     * for them.
     */
    suspend operator fun invoke(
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
        userEmail: String?,
    ): Flow<DrarinoResult<ProcessCreditExtensionDetail>>
}
