package com.drarino.domain.model.security

/**
 * The answer to a change-device request: status, the phone the OTP went to and its lifetime in
 * seconds.
 */
data class RequestChangeDevice(
    val status: Int? = null,
    val phoneNumber: String? = null,
    val otpTime: Int? = null,
)
