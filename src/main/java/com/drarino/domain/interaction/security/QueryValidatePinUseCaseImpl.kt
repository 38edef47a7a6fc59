/*
 * Checks the PIN through the security repository, passing condition where the profile version
 * passes idAction.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

/** Returns the repository flow unchanged. */
class QueryValidatePinUseCaseImpl(val securityRepository: SecurityRepository) : QueryValidatePinUseCase {

    /**
     * Arguments go through unchanged and in order; phone and firstName are both nullable strings,
     * so a swap would still compile.
     */
    override suspend fun invoke(
        idBrand: Int,
        condition: Int,
        pkUser: String?,
        pin: String?,
        phone: String?,
        firstName: String?
    ): Flow<DrarinoResult<ValidatePin>> = securityRepository.queryValidatePin(idBrand, condition, pkUser, pin, phone, firstName)
}
