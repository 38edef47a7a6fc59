/*
 * Declares the contract for checking a one-time code against an email, returning a flow of
 * results.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.ValidateOTP
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationValidateOTPUseCase {
    suspend operator fun invoke(email: String?, otp: String?): Flow<DrarinoResult<ValidateOTP?>>
}
