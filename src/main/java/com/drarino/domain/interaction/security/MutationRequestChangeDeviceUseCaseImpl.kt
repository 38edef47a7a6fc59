/*
 * Requests the device-change OTP by sending the nullable email to the security repository.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.RequestChangeDevice
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

/** Returns the repository flow unchanged. */
class MutationRequestChangeDeviceUseCaseImpl(val securityRepository: SecurityRepository) : MutationRequestChangeDeviceUseCase {

    /**
     * The OTP it triggers is what MutationChangeDeviceUseCase later takes to confirm the change.
     */
    override suspend fun invoke(
        email: String?
    ): Flow<DrarinoResult<RequestChangeDevice>> = securityRepository.mutationRequestChangeDevice(email)
}
