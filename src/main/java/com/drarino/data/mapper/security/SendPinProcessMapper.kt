/*
 * Turns a SendPinProcessMutation response into the domain SendPinProcess. The public Data
 * extension unwraps sendPinProccess, and the private mapper copies the user and resend fields and
 * nests that object's status, message and detail as a MessageError.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.SendPinProcessMutation
import com.drarino.domain.model.security.SendPinProcess
import com.drarino.domain.model.util.error.MessageError

/**
 * The response fields are read from the same object as the user data, so each SendPinProcess
 * carries its own MessageError.
 */
private fun SendPinProcessMutation.SendPinProccess.mapMessageToDomainModel(): MessageError {
    return MessageError(
        status = this.status,
        message = this.message,
        detail = this.detail
    )
}

/**
 * Resend counts and the pin expiry value pass through unchanged; only the names change here.
 */
private fun SendPinProcessMutation.SendPinProccess.mapToDomainModel(): SendPinProcess {
    return SendPinProcess(
        pkSuvMtrUsuario = this.pk_suv_mtr_usuario,
        email = this.correo_electronico,
        userName = this.username,
        phone = this.telefono,
        identification = this.identificacion,
        cantidadReenviosPin = this.cantidad_reenvios_pin,
        cantidadReenviosOtp = this.cantidad_reenvios_otp,
        valorTiempoExpPin = this.valor_tiempo_exp_pin,
        typeSend = this.tipo_envio,
        typeSendSig = this.tipo_envio_sig,
        messageResponse = this.mapMessageToDomainModel()
    )
}

fun SendPinProcessMutation.Data.mapToDomainModel(): SendPinProcess {
    return this.sendPinProccess.mapToDomainModel()
}
