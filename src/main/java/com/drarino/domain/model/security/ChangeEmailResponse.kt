package com.drarino.domain.model.security

/**
 * The status of an email change.
 */
data class ChangeEmailResponse(
    val status: Int? = null,
)
