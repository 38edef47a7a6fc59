/*
 * Converts the data of a scheduled payments GraphQL query into a domain ScheduledPayments value
 * and always wraps it as a successful result.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ScheduledPaymentsQuery
import com.drarino.domain.model.accountsmart.ScheduledPayments
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplQueryScheduledPaymentsClosure2 :
    suspend (ScheduledPaymentsQuery.Data) -> DrarinoResult<ScheduledPayments> {
    /**
     * An exception thrown by the mapping propagates out of invoke instead of becoming a
     * non-success result.
     */
    override suspend operator fun invoke(data: ScheduledPaymentsQuery.Data): DrarinoResult<ScheduledPayments> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
