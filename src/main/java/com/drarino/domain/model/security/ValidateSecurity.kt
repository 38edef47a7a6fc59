package com.drarino.domain.model.security

import com.drarino.domain.model.util.error.MessageError

/**
 * The status message of a password/security validation.
 */
data class ValidateSecurity(
    val messageError: MessageError = MessageError(),
)
