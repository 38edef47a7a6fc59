/*
 * Checks whether a user exists by passing email and device key to the security repository.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

/** Returns the repository flow unchanged. */
class QueryValidateUserExistsUseCaseImpl(val securityRepository: SecurityRepository) : QueryValidateUserExistsUseCase {

    /**
     * Returns the nullable-data flow directly, whereas the profile package's version casts this
     * same call to non-null UserData.
     */
    override suspend fun invoke(
        email: String?,
        key: String?
    ): Flow<DrarinoResult<UserData?>> = securityRepository.queryValidateUserExists(email, key)
}
