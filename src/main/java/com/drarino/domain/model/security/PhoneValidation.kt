package com.drarino.domain.model.security

/**
 * The status, message and detail of a phone validation.
 */
data class PhoneValidation(
    val status: Int? = null,
    val message: String? = null,
    val detail: String? = null,
)
