package com.drarino.domain.model.security

/**
 * The result of a phone number change, wrapping its response.
 */
data class ChangePhone(
    val changePhone: ChangePhoneResponse,
)
