package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * Whether a user exists for [email] on the device [key], with the user's data.
 */
interface QueryValidateUserExistsUseCase {
    /**
     * Unlike the profile variant, the data is typed UserData?, so null needs no cast.
     */
    suspend operator fun invoke(
        email: String?,
        key: String?
    ): Flow<DrarinoResult<UserData?>>
}
