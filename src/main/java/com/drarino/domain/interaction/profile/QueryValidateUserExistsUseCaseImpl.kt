package com.drarino.domain.interaction.profile

import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class QueryValidateUserExistsUseCaseImpl(private val securityRepository: SecurityRepository) : QueryValidateUserExistsUseCase {

    /**
     * Generic types are erased, so this cast checks nothing at run time. A Success holding null
     * data still passes through.
     */
    override suspend fun invoke(
        email: String?,
        deviceId: String?
    ): Flow<DrarinoResult<UserData>> =
        // A Success may carry no user; the callers read its data as UserData?.
        @Suppress("UNCHECKED_CAST")
        (securityRepository.queryValidateUserExists(email, deviceId) as Flow<DrarinoResult<UserData>>)
}
