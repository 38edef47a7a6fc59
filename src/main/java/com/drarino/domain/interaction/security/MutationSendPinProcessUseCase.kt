/*
 * Declares the contract for starting a PIN send, taking contact details, a send method and user
 * keys; brand id and flow origin are required integers.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.SendPinProcess
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationSendPinProcessUseCase {
    suspend operator fun invoke(
        identification: String?,
        firstName: String?,
        email: String?,
        cellPhone: String?,
        sendMethod: String?,
        pkUser: String?,
        idBrand: Int,
        user: String?,
        flowOrigin: Int
    ): Flow<DrarinoResult<SendPinProcess?>>
}
