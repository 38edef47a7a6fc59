package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.ChangeDevice
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * Confirms the change of device of [user] with the OTP sent to the phone.
 */
interface MutationChangeDeviceUseCase {
    /**
     * Both user and otp are nullable and are passed on as given.
     */
    suspend operator fun invoke(
        user: String?,
        otp: String?
    ): Flow<DrarinoResult<ChangeDevice>>
}
