/*
 * Declares the contract for checking a bank account, answered as a flow of DrarinoResult wrapping
 * a ValidateAccount.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.security.ValidateAccount
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** Checks an IBAN against the customer's identification. */
interface QueryValidateBankAccountUseCase {
    /**
     * bankCode may be null, unlike every other argument.
     */
    suspend operator fun invoke(
        iban: String,
        identification: String,
        bankCode: String?,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<ValidateAccount>>
}
