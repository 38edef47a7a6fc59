package com.drarino.domain.interaction.home

import com.drarino.domain.model.security.ValidateUserStatus
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * The products and statuses of the signed-in user.
 */
interface QueryValidateUserStatusUseCase {
    /**
     * identification and email are nullable. pkUser and idBrand are required.
     */
    suspend operator fun invoke(pkUser: Int, identification: String?, email: String?, idBrand: Int): Flow<DrarinoResult<ValidateUserStatus>>
}
