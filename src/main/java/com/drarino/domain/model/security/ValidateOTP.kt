package com.drarino.domain.model.security

/**
 * The result of an OTP check, wrapping its response.
 */
data class ValidateOTP(
    val validateOTP: ValidateOTPResponse,
)
