package com.drarino.domain.model.security

import com.drarino.domain.model.util.error.MessageError

/**
 * An access token with its lifetime and type, and the status message of the call.
 */
data class Token(
    val accessToken: String? = null,
    val expiresIn: Int? = null,
    val tokenType: String? = null,
    val messageResponse: MessageError = MessageError(),
)
