/*
 * Declares a Transfer 365 payment: the payer's identification, the destination account, its bank,
 * type and holder, then amount and motive, with user and idBrand last.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.Transfer365Result
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** A Transfer 365 from a smart account to an account of another bank. */
interface MutationProcessTransfer365UseCase {
    /**
     * amount is the only Double; ids such as destinationBankId and typeAccountId are Strings here.
     */
    operator suspend fun invoke(
        identification: String,
        destinationAccount: String,
        destinationBankId: String,
        destinationType: String,
        typeAccountId: String,
        destinationName: String,
        destinationLastName: String,
        amount: Double,
        motive: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<Transfer365Result>>
}
