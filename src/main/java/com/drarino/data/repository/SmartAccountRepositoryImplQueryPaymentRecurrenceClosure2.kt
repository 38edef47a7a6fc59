/*
 * Converts PaymentRecurrenceQuery data into the PaymentRecurrence domain model wrapped in
 * DrarinoResult.Success.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.PaymentRecurrenceQuery
import com.drarino.domain.model.accountsmart.PaymentRecurrence
import com.drarino.domain.model.util.DrarinoResult

/**
 * As a suspend function value, it is called with the query's data payload and returns the wrapped
 * domain object.
 */
internal class SmartAccountRepositoryImplQueryPaymentRecurrenceClosure2 :
    suspend (PaymentRecurrenceQuery.Data) -> DrarinoResult<PaymentRecurrence> {
    override suspend fun invoke(data: PaymentRecurrenceQuery.Data): DrarinoResult<PaymentRecurrence> =
        DrarinoResult.Success(data.mapToDomainModel())
}
