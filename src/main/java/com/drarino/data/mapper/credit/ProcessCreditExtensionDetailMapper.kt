/*
 * Turns the credit extension mutation reply into ProcessCreditExtensionDetail: a null payload
 * falls back to a default-built object, otherwise the reference is copied and status, message and
 * detail are gathered into a MessageError.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.ProcessCreditExtensionDetailMutation
import com.drarino.domain.model.credit.ProcessCreditExtensionDetail
import com.drarino.domain.model.util.error.MessageError

/**
 * Built on every mapped reply, success or not, so a non-null messageError does not by itself mean
 * a failure.
 */
private fun ProcessCreditExtensionDetailMutation.ProcessCreditExtensionDetail.mapMessageToDomainModel() = MessageError(
    status = status,
    message = message,
    detail = detail
)

private fun ProcessCreditExtensionDetailMutation.ProcessCreditExtensionDetail.mapToDomainModel(): ProcessCreditExtensionDetail =
    ProcessCreditExtensionDetail(
        reference = reference,
        messageError = mapMessageToDomainModel()
    )

/**
 * Returns an empty result when the mutation gives no processCreditExtensionDetail.
 */
fun ProcessCreditExtensionDetailMutation.Data.mapToDomainModel(): ProcessCreditExtensionDetail =
    processCreditExtensionDetail?.mapToDomainModel() ?: ProcessCreditExtensionDetail()
