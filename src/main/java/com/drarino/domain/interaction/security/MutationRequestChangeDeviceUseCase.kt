package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.RequestChangeDevice
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * Asks for the OTP that confirms a change of device; the answer tells the phone and the OTP's lifetime.
 */
interface MutationRequestChangeDeviceUseCase {
    /**
     * email is nullable and is passed straight through.
     */
    suspend operator fun invoke(
        email: String?
    ): Flow<DrarinoResult<RequestChangeDevice>>
}
