/*
 * Maps the payment-amount query result to a PaymentAmount.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.PaymentAmountQuery
import com.drarino.domain.model.credit.PaymentAmount

/**
 * The amount goes through its text form, so "1250.50" becomes 1250.5; non-numeric text throws
 * NumberFormatException.
 */
private fun PaymentAmountQuery.PaymentAmount.mapToDomainModel(): PaymentAmount {
    return PaymentAmount(
        paymentAmount = paymentAmount.toString().toDouble(),
        paymentAmountLabel = paymentAmountLabel
    )
}

fun PaymentAmountQuery.Data.mapToDomainModel(): PaymentAmount {
    return paymentAmount.mapToDomainModel()
}
