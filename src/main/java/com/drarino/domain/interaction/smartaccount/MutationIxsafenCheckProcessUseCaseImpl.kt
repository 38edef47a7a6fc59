/*
 * Runs the identity check through SecurityRepository, not the SmartAccountRepository that the
 * other use cases in this package take, so wiring it needs a security repository.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.security.IxsafenCheckProcess
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class MutationIxsafenCheckProcessUseCaseImpl(
    private val securityRepository: SecurityRepository
) : MutationIxsafenCheckProcessUseCase {
    /**
     * All seven arguments go positionally in the interface's order. The repository's Flow is
     * returned untouched, with no validation of the ids or the flow value.
     */
    override suspend operator fun invoke(
        idClientIdentification: String,
        idVerification: String,
        flow: String,
        pkUser: Long,
        idUserRequest: Long,
        idBrand: Int,
        user: String
    ): Flow<DrarinoResult<IxsafenCheckProcess>> =
        securityRepository.mutationIxsaFenCheckProcess(
            idClientIdentification, idVerification, flow, pkUser, idUserRequest, idBrand, user
        )
}
