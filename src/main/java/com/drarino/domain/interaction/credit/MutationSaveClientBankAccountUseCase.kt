/*
 * Defines the contract for saving a client's bank account for a loan, given bank, currency and an
 * optional account type, with the result returned as a Flow.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.SaveClientBankAccount
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationSaveClientBankAccountUseCase {
    suspend operator fun invoke(
        idClient:Long,
        idBank:Int,
        accountNumber:String?,
        idCurrency:Int,
        idAccountType:Int?,
        idLoanClient:Long,
        user:String?,
        idBrand:Int
    ): Flow<DrarinoResult<SaveClientBankAccount>>
}
