/*
 * Implements OTP validation as a direct delegation to the security repository, returning its flow
 * unchanged.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.ValidateOTP
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class MutationValidateOTPUseCaseImpl(private val securityRepository: SecurityRepository) : MutationValidateOTPUseCase {
    override suspend operator fun invoke(
        email: String?,
        otp: String?
    ): Flow<DrarinoResult<ValidateOTP?>> {
        // A null email or code passes through to the repository unchecked.
        return securityRepository.mutationValidateOTP(email, otp)
    }
}
