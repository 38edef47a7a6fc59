package com.drarino.domain.model.security

/**
 * The status of a change-device request confirmed with an OTP.
 */
data class ChangeDevice(
    val status: Int? = null,
)
