/*
 * Wraps the status returned by the change-device mutation in a ChangeDevice domain object.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.ChangeDeviceMutation
import com.drarino.domain.model.security.ChangeDevice

fun ChangeDeviceMutation.Data.mapToDomainModel(): ChangeDevice {
    return ChangeDevice(
        status = this.changeDevice.status
    )
}
