package com.drarino.domain.model.security

/**
 * The id of an identity-capture check.
 */
data class IxsafenCheckProcess(
    val id: String? = null,
)
