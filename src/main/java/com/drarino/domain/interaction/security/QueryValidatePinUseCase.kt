/*
 * Declares a PIN check for a condition code, with a nullable user key, PIN, phone and first name.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * Checks the PIN (OTP) the user typed.
 */
interface QueryValidatePinUseCase {
    /**
     * Apart from parameter names, it matches the profile package's QueryValidatePinUseCase.
     */
    suspend operator fun invoke(
        idBrand: Int,
        condition: Int,
        pkUser: String?,
        pin: String?,
        phone: String?,
        firstName: String?
    ): Flow<DrarinoResult<ValidatePin>>
}
