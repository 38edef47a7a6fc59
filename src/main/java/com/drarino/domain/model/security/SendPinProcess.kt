package com.drarino.domain.model.security

import com.drarino.domain.model.util.error.MessageError

/**
 * The answer to a PIN/OTP send: the user's contact data, resend counts, PIN lifetime, send types
 * and the status message. nextType, pinExpirationTime and messageError read typeSendSig,
 * valorTiempoExpPin and messageResponse.
 */
data class SendPinProcess(
    val pkSuvMtrUsuario: Int? = null,
    val email: String? = null,
    val userName: String? = null,
    val phone: String? = null,
    val identification: String? = null,
    val cantidadReenviosPin: Int? = null,
    val cantidadReenviosOtp: Int? = null,
    val valorTiempoExpPin: Int? = null,
    val typeSend: String? = null,
    val typeSendSig: String? = null,
    val messageResponse: MessageError = MessageError(),
)
