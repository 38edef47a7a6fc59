/*
 * Contract for checking whether a user exists by email or device id, both of which may be null.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryValidateUserExistsUseCase {

    suspend operator fun invoke(
        email: String?,
        deviceId: String?
    ): Flow<DrarinoResult<UserData>>
}
