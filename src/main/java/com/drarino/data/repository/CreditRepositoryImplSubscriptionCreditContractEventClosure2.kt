/*
 * Converts each credit contract event subscription payload into a result holding the domain event,
 * as a suspend function object that accepts missing payloads.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.CreditContractEventSubscription
import com.drarino.domain.model.credit.CreditContractEvent
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplSubscriptionCreditContractEventClosure2 :
    suspend (CreditContractEventSubscription.Data?) -> DrarinoResult<CreditContractEvent?> {
    /**
     * A null payload skips the mapper and yields success holding null, so callers must handle a
     * null event as well as a mapped one.
     */
    override suspend fun invoke(
        data: CreditContractEventSubscription.Data?,
    ): DrarinoResult<CreditContractEvent?> =
        DrarinoResult.Success(data?.mapToDomainModel())
}
