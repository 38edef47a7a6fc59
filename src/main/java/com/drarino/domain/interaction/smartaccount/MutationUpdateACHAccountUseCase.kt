/*
 * Declares the edit of a saved ACH account. Beyond the editable fields it takes the account's full
 * details, and it answers with an Int wrapped in DrarinoResult.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** Changes the description, holder or notification e-mail of a saved ACH (Transfer 365) account. */
interface MutationUpdateACHAccountUseCase {
    /**
     * None of the thirteen parameters is optional, so every value must be supplied even when only
     * one of them changes.
     */
    suspend operator fun invoke(
        user: String,
        idBrand: Int,
        achTransferId: Int,
        description: String,
        titularName: String,
        identification: String,
        accountNumber: String,
        notificationEmail: String,
        destinationBankId: Int,
        typeAccountId: Int,
        identificationNumberAccount: String,
        identificationTypeAccount: Int,
        destinationAccountCurrencyId: Int,
    ): Flow<DrarinoResult<Int>>
}
