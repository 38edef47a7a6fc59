/*
 * Implements the mobile-event save contract by relaying each argument to the security repository
 * and returning its flow, whose result type, unlike the other use cases here, is not nullable.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.UserEventMobileSave
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class MutationUserEventMobileSaveUseCaseImpl(
    val securityRepository: SecurityRepository
) : MutationUserEventMobileSaveUseCase {

    /**
     * Nothing is checked or converted here; latitude and longitude reach the repository as the
     * caller's strings, nulls included.
     */
    override suspend fun invoke(
        idBrand: Int,
        user: String?,
        pkSuvLogUserEventMobile: Long,
        fkSuvMtrUser: Int,
        platform: String?,
        uuid: String?,
        deviceVersion: String?,
        manufacture: String?,
        deviceName: String?,
        seriesNumber: String?,
        ipAddress: String?,
        latitude: String?,
        longitude: String?,
        tokenNotificationsPush: String?
    ): Flow<DrarinoResult<UserEventMobileSave>> {
        // Named arguments bind each value to the matching repository parameter, so the many
        // same-typed String? fields cannot be swapped by argument order.
        return securityRepository.mutationUserEventMobileSave(
            idBrand = idBrand,
            user = user,
            pkSuvLogUserEventMobile = pkSuvLogUserEventMobile,
            fkSuvMtrUser = fkSuvMtrUser,
            platform = platform,
            uuid = uuid,
            deviceVersion = deviceVersion,
            manufacture = manufacture,
            deviceName = deviceName,
            seriesNumber = seriesNumber,
            ipAddress = ipAddress,
            latitude = latitude,
            longitude = longitude,
            tokenNotificationsPush = tokenNotificationsPush
        )
    }
}
