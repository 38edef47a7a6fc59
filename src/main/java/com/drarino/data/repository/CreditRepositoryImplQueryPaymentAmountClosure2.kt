/*
 * Converts the response data of a payment amount query into a result holding the domain payment
 * amount, as a suspend function object.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.PaymentAmountQuery
import com.drarino.domain.model.credit.PaymentAmount
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryPaymentAmountClosure2 :
    suspend (PaymentAmountQuery.Data) -> DrarinoResult<PaymentAmount> {
    /**
     * Always returns success; an exception thrown while mapping reaches the caller rather than
     * becoming a result.
     */
    override suspend fun invoke(
        data: PaymentAmountQuery.Data,
    ): DrarinoResult<PaymentAmount> =
        DrarinoResult.Success(data.mapToDomainModel())
}
