/*
 * Declares PIN validation for an action id; apart from brand and action, every argument is
 * nullable.
 */
package com.drarino.domain.interaction.profile

import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryValidatePinUseCase {
    /**
     * The security package holds a like contract using condition, pin, phone and firstName.
     */
    suspend operator fun invoke(
        idBrand: Int,
        idAction: Int,
        pkUser: String?,
        otp: String?,
        phoneNumber: String?,
        userName: String?
    ): Flow<DrarinoResult<ValidatePin>>
}
