/*
 * Fetches the password rules by passing brand, user key and nullable user to the security
 * repository.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.ValidatePasswordStructure
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

/** Returns the repository flow unchanged. */
class QueryValidatePasswordStructureUseCaseImpl(val securityRepository: SecurityRepository) :
    QueryValidatePasswordStructureUseCase {

    /**
     * pkUser is an Int here, while the PIN and password validation use cases take it as a String;
     * no conversion happens.
     */
    override suspend fun invoke(
        idBrand: Int,
        pkUser: Int,
        user: String?
    ): Flow<DrarinoResult<ValidatePasswordStructure>> =
        securityRepository.queryValidatePasswordStructure(idBrand, pkUser, user)
}
