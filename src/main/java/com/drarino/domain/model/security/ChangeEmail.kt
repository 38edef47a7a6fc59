package com.drarino.domain.model.security

/**
 * The result of an email change, wrapping its response.
 */
data class ChangeEmail(
    val changeEmail: ChangeEmailResponse,
)
