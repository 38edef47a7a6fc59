package com.drarino.domain.model.security

/**
 * The status of a phone number change.
 */
data class ChangePhoneResponse(
    val status: Int? = null,
)
