/*
 * Runs the validate-or-save password call on the security repository and returns its flow.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.ValidateSecurity
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

/** Returns the repository flow unchanged. */
class QueryValidationSecurityUseCaseImpl(val securityRepository: SecurityRepository) : QueryValidationSecurityUseCase {

    /**
     * The password string is forwarded as received; pkUser and user are adjacent nullable strings,
     * so their order matters.
     */
    override suspend fun invoke(
        pkUser: String?,
        password: String?,
        user: String?,
        idBrand: Int,
        action: Int
    ): Flow<DrarinoResult<ValidateSecurity>> = securityRepository.queryValidationSecurity(pkUser, password, user, idBrand, action)
}
