/*
 * Checks that a user exists by calling SecurityRepository.queryValidateUserExists and, with a map,
 * re-typing each emitted result as DrarinoResult<UserData>.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class QueryValidateUserExistsUseCaseImpl(
    private val securityRepository: SecurityRepository
) : QueryValidateUserExistsUseCase {
    /**
     * Because of erasure, the cast checks only that each emission is a DrarinoResult, not its type
     * argument, hence the suppression.
     */
    override suspend operator fun invoke(
        email: String?,
        deviceId: String?
    ): Flow<DrarinoResult<UserData>> =
        // A user the backend does not name arrives as a Success without data.
        @Suppress("UNCHECKED_CAST")
        securityRepository.queryValidateUserExists(email, deviceId).map { it as DrarinoResult<UserData> }
}
