package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.CreditOfferEventSubscription
import com.drarino.domain.model.credit.CreditOfferEvent
import com.drarino.domain.model.util.DrarinoResult

// Wraps each subscription payload in a successful result, mapped to the domain model when present.
internal class CreditRepositoryImplSubscriptionCreditOfferEventClosure2 :
    suspend (CreditOfferEventSubscription.Data?) -> DrarinoResult<CreditOfferEvent?> {

    /**
     * Never yields a failure: every payload, including a null one, becomes a Success.
     */
    override suspend operator fun invoke(data: CreditOfferEventSubscription.Data?): DrarinoResult<CreditOfferEvent?> {
        // A null payload is not an error here; it produces Success wrapping null instead of a
        // mapped event.
        return DrarinoResult.Success(data?.mapToDomainModel())
    }
}
