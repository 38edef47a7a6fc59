/*
 * Declares the change-email mutation, taking client, user, registration and brand data and
 * emitting a DrarinoResult of ChangeEmail.
 */
package com.drarino.domain.interaction.profile

import com.drarino.domain.model.security.ChangeEmail
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationChangeEmailUseCase {
    /**
     * The implementation shown forwards only pkUser, user, email and idBrand.
     */
    suspend operator fun invoke(
        idClient: Int,
        pkUser: Int,
        identification: String,
        email: String,
        registerId: Int,
        changeUser: Boolean,
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<ChangeEmail>>
}
