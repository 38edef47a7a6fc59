/*
 * Delegates the user status check to the security repository with the user key, nullable
 * identification and email, and brand, returning its flow unchanged.
 */
package com.drarino.domain.interaction.home

import com.drarino.domain.model.security.ValidateUserStatus
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class QueryValidateUserStatusUseCaseImpl(
    private val repository: SecurityRepository
) : QueryValidateUserStatusUseCase {
    /**
     * A null identification or email is not filtered here; the repository receives it as is.
     */
    override suspend operator fun invoke(pkUser: Int, identification: String?, email: String?, idBrand: Int): Flow<DrarinoResult<ValidateUserStatus>> =
        repository.queryValidateUserStatus(pkUser, identification, email, idBrand)
}
