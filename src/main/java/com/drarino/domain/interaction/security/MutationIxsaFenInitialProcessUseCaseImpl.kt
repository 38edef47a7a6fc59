/*
 * Starts the verification by passing the six arguments to the security repository in the declared
 * order and returning its token flow unchanged.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.IxsafenToken
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

/** Returns the repository flow unchanged. */
class MutationIxsaFenInitialProcessUseCaseImpl(val securityRepository: SecurityRepository) : MutationIxsaFenInitialProcessUseCase {

    /**
     * names and lastNames are adjacent strings, so swapping them still compiles; nulls go through
     * without any check.
     */
    override suspend fun invoke(
        names: String?,
        lastNames: String?,
        identification: String?,
        applicationId: String?,
        brand: Int,
        user: String?
    ): Flow<DrarinoResult<IxsafenToken>> = securityRepository.mutationIxsaFenInitialProcess(names, lastNames, identification, applicationId, brand, user)
}
