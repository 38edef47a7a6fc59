/*
 * Serves as a suspend function that turns payment points query data into a successful result
 * holding a list of payment points.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetPaymentPointsQuery
import com.drarino.domain.model.credit.PaymentPoint
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryGetPaymentPointsClosure2 : suspend (
    GetPaymentPointsQuery.Data
) -> DrarinoResult<List<PaymentPoint>> {
    override suspend fun invoke(
        data: GetPaymentPointsQuery.Data
    ): DrarinoResult<List<PaymentPoint>> {

        // The response is not inspected, so any call that returns yields Success.
        return DrarinoResult.Success(
            data.mapToDomainModel()
        )
    }
}
