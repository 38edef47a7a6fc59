/*
 * Contract for validating a bank account; agreement is the only nullable input, idBrand is an Int,
 * and the other three are Strings.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.security.ValidateAccount
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryValidateBankAccountUseCase {
    operator suspend fun invoke(
        identification: String,
        bankId: String,
        agreement: String?,
        username: String,
        idBrand: Int,
    ): Flow<DrarinoResult<ValidateAccount>>
}
