/*
 * Implements the PIN-send contract by forwarding all nine arguments to the security repository and
 * returning the repository's flow without collecting or transforming it.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.SendPinProcess
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class MutationSendPinProcessUseCaseImpl(val securityRepository: SecurityRepository) :
    MutationSendPinProcessUseCase {

    override suspend fun invoke(
        identification: String?,
        firstName: String?,
        email: String?,
        cellPhone: String?,
        sendMethod: String?,
        pkUser: String?,
        idBrand: Int,
        user: String?,
        flowOrigin: Int
    ): Flow<DrarinoResult<SendPinProcess?>> {
        // Seven of the nine arguments are String? passed by position, so their order must match
        // the repository signature; a swap still compiles.
        return securityRepository.mutationSendPinProcess(
            identification,
            firstName,
            email,
            cellPhone,
            sendMethod,
            pkUser,
            idBrand,
            user,
            flowOrigin
        )
    }
}
