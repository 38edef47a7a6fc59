/*
 * Converts the payment-points query result into a list of PaymentPoint, one per returned entry in
 * the same order, copying name, description, address, address note and schedule unchanged.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.GetPaymentPointsQuery
import com.drarino.domain.model.credit.PaymentPoint

private fun GetPaymentPointsQuery.GetPaymentPoint.mapToDomainModel(): PaymentPoint {
    return PaymentPoint(
        name = name,
        description = description,
        address = address,
        addressDescription = addressDescription,
        schedule = schedule
    )
}

fun GetPaymentPointsQuery.Data.mapToDomainModel(): List<PaymentPoint> {
    return getPaymentPoints.map { it.mapToDomainModel() }
}
