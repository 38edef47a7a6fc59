/*
 * Declares one call that either validates or saves a password, depending on an action code.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.ValidateSecurity
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * Validates or saves a password, as [action] says.
 */
interface QueryValidationSecurityUseCase {
    /**
     * password is nullable and is sent together with pkUser, user and brand.
     */
    suspend operator fun invoke(
        pkUser: String?,
        password: String?,
        user: String?,
        idBrand: Int,
        action: Int
    ): Flow<DrarinoResult<ValidateSecurity>>
}
