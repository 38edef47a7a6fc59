/*
 * Copies status, phone number and OTP time from the requestchangeDevice field of a
 * RequestChangeDeviceMutation result into RequestChangeDevice, with no value conversion.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.RequestChangeDeviceMutation
import com.drarino.domain.model.security.RequestChangeDevice

fun RequestChangeDeviceMutation.Data.mapToDomainModel(): RequestChangeDevice {
    return RequestChangeDevice(
        status = this.requestchangeDevice.status,
        phoneNumber = this.requestchangeDevice.phoneNumber,
        otpTime = this.requestchangeDevice.otpTime
    )
}
