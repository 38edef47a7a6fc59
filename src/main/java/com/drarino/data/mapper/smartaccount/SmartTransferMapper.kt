package com.drarino.data.mapper.smartaccount

import com.drarino.data.networking.graphql.apollomodel.ProcessLocalTransferMutation
import com.drarino.data.networking.graphql.apollomodel.ProcessSinpeTransferMutation
import com.drarino.data.networking.graphql.apollomodel.ProcessTransfer365MobileMutation
import com.drarino.data.networking.graphql.apollomodel.ProcessTransfer365Mutation
import com.drarino.data.networking.graphql.apollomodel.ProcessTransferVisaToSmartVDMutation
import com.drarino.domain.model.accountsmart.LocalTransferResult
import com.drarino.domain.model.accountsmart.SinpeTransferResult
import com.drarino.domain.model.accountsmart.Transfer365Result
import com.drarino.domain.model.accountsmart.VisaSmartPayment
import com.drarino.domain.model.util.error.MessageError

/**
 * The reference number of the transfer, with the backend's status, message and detail kept as
 * messageError whether the transfer went through or not.
 */
fun ProcessSinpeTransferMutation.Data.mapToDomainModel(): SinpeTransferResult =
    SinpeTransferResult(
        referenceNumber = sinpeTransfer?.referenceNumber,
        messageError = sinpeTransfer?.let { MessageError(status = it.status, message = it.message, detail = it.detail) },
    )

/**
 * Same reading as the SINPE transfer, for a payment from a Visa card into the smart account.
 */
fun ProcessTransferVisaToSmartVDMutation.Data.mapToDomainModel(): VisaSmartPayment =
    VisaSmartPayment(
        referenceNumber = processTransferVisaToSmartVD.referenceNumber,
        messageError = processTransferVisaToSmartVD.let {
            // processTransferVisaToSmartVD is read without a null check, so messageError is always
            // set here, unlike in the SINPE result.
            MessageError(status = it.status, message = it.message, detail = it.detail)
        },
    )

/*
 * Local and Transfer 365 outcomes carry no fields yet; their closures read the status themselves.
 */

fun ProcessLocalTransferMutation.Data.mapToDomainModel(): LocalTransferResult = LocalTransferResult()

/**
 * The reply body is not read, so Transfer365Result is always built empty.
 */
fun ProcessTransfer365Mutation.Data.mapToDomainModel(): Transfer365Result = Transfer365Result()

/**
 * The mobile mutation maps to the same empty Transfer365Result as the standard one.
 */
fun ProcessTransfer365MobileMutation.Data.mapToDomainModel(): Transfer365Result = Transfer365Result()
