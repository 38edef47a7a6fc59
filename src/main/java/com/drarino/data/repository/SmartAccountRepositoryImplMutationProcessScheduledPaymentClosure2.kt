/*
 * Converts the data of a scheduled-payment GraphQL mutation into a domain result: invoke maps the
 * whole response with mapToDomainModel and always wraps it in DrarinoResult.Success, without
 * checking any status field.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.SmartProcessScheduledPaymentMutation
import com.drarino.domain.model.accountsmart.ProcessScheduledPaymentResult
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplMutationProcessScheduledPaymentClosure2 :
    suspend (SmartProcessScheduledPaymentMutation.Data) -> DrarinoResult<ProcessScheduledPaymentResult> {

    override suspend fun invoke(
        data: SmartProcessScheduledPaymentMutation.Data
    ): DrarinoResult<ProcessScheduledPaymentResult> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
