/*
 * Confirms a device change by calling the security repository with only user and OTP set.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.ChangeDevice
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

/** Returns the repository flow unchanged. */
class MutationChangeDeviceUseCaseImpl(val securityRepository: SecurityRepository) : MutationChangeDeviceUseCase {

    /**
     * pkUser and deviceId are always null and idBrand is always 0, so callers cannot choose them;
     * changing that means changing the interface.
     */
    override suspend fun invoke(
        user: String?,
        otp: String?
    ): Flow<DrarinoResult<ChangeDevice>> = securityRepository.mutationChangeDevice(pkUser = null, user = user, otp = otp, deviceId = null, idBrand = 0)
}
