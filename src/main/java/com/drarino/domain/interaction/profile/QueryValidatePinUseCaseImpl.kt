/*
 * Validates the PIN through the security repository, passing the six arguments in the order they
 * are received.
 */
package com.drarino.domain.interaction.profile

import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class QueryValidatePinUseCaseImpl(private val securityRepository: SecurityRepository) : QueryValidatePinUseCase {

    /**
     * The security package's QueryValidatePinUseCaseImpl makes the same repository call, so both
     * contracts reach one repository method.
     */
    override suspend fun invoke(
        idBrand: Int,
        idAction: Int,
        pkUser: String?,
        otp: String?,
        phoneNumber: String?,
        userName: String?
    ): Flow<DrarinoResult<ValidatePin>> = securityRepository.queryValidatePin(idBrand, idAction, pkUser, otp, phoneNumber, userName)
}
