package com.drarino.domain.model.security

/**
 * A company's name looked up by identification, with the status and message.
 */
data class Company(
    val nombre: String? = null,
    val message: String? = null,
    val status: Int? = null,
)
