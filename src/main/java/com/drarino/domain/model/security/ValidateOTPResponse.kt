package com.drarino.domain.model.security

/**
 * The status, message and detail of an OTP check.
 */
data class ValidateOTPResponse(
    val status: Int? = null,
    val message: String? = null,
    val detail: String? = null,
)
