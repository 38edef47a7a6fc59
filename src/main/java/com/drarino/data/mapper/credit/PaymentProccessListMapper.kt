/*
 * Turns the payment-list mutation result into a ProcessPaymentList, falling back to one built with
 * its default arguments when the result is null.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.ProccessPaymentListMutation
import com.drarino.domain.model.credit.ProcessPaymentList

fun ProccessPaymentListMutation.Data.mapToDomainModel(): ProcessPaymentList {
    return proccessPaymentList?.mapToDomainModel() ?: ProcessPaymentList()
}

/**
 * status, message and detail pass through toString, so a null one becomes the text "null"; the
 * other fields are copied unchanged.
 */
fun ProccessPaymentListMutation.ProccessPaymentList.mapToDomainModel() = ProcessPaymentList(
    status = status.toString(),
    message = message.toString(),
    detail = detail.toString(),
    rejectionCodeSinpe = codigoRechazoSinpe,
    rejectionReasonSinpe = motivoRechazoSinpe,
    internalResponseMessage = mensajeRespuesta,
    internalResponseMessageInternal = mensajeRespuestaInterno,
    internalReferenceNumber = numeroReferenciaInterno,
    sinpeReferenceNumber = numRefSinpe
)
