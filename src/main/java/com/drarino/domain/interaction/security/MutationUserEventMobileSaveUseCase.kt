/*
 * Declares the contract for saving a mobile event record for a user: device details, network
 * address, coordinates as strings and a push-notification token, with a Long log key and an Int
 * user key required.
 */
package com.drarino.domain.interaction.security

import com.drarino.domain.model.security.UserEventMobileSave
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationUserEventMobileSaveUseCase {
    suspend operator fun invoke(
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
    ): Flow<DrarinoResult<UserEventMobileSave>>
}
