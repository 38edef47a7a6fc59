/*
 * Maps the SaveCreditExtensionDetail mutation reply to a domain CreditExtensionDetail. The reply's
 * totals, selected amount, next payment date and control-flow id are copied over. Its status,
 * message and detail travel along as a MessageError.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.SaveCreditExtensionDetailMutation
import com.drarino.domain.model.credit.CreditExtensionDetail
import com.drarino.domain.model.util.error.MessageError

/**
 * Builds the MessageError that the detail mapper below embeds as messageError.
 */
private fun SaveCreditExtensionDetailMutation.SaveCreditExtensionDetail.mapMessageToDomainModel() = MessageError(
    status = status,
    message = message,
    detail = detail
)

/**
 * proximo_Pago is kept only as its toString() text. fk_Suv_Mtr_Control_Flujo is parsed as Int,
 * which throws NumberFormatException when its text is not an integer.
 */
private fun SaveCreditExtensionDetailMutation.SaveCreditExtensionDetail.mapToDomainModel(): CreditExtensionDetail =
    CreditExtensionDetail(
        totalCommission = comision_Desembolso,
        totalFeeWithInterest = cuota_Total,
        totalFeeWithoutInterest = cuota_Maxima,
        amountSelected = monto_Seleccionado,
        nextPaymentDateString = proximo_Pago.toString(),
        controlFlow = fk_Suv_Mtr_Control_Flujo.toString().toInt(),
        messageError = mapMessageToDomainModel()
    )

/**
 * Returns an empty detail when the mutation gives no saveCreditExtensionDetail.
 */
fun SaveCreditExtensionDetailMutation.Data.mapToDomainModel(): CreditExtensionDetail =
    saveCreditExtensionDetail?.mapToDomainModel() ?: CreditExtensionDetail()
