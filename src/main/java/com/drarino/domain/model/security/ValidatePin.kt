package com.drarino.domain.model.security

import com.drarino.domain.model.util.error.MessageError

/**
 * The result of a PIN/OTP check: the user key, the block indicator and the status message.
 */
data class ValidatePin(
    val pkSuvMtrUsuario: Int? = null,
    val indicadorBloqueo: Boolean? = null,
    val messageError: MessageError = MessageError(),
)
