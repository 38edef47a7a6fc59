/*
 * Maps the Data of a CreditOfferQuery response to a single CreditOffer domain model, as a suspend
 * function object that can be passed as a converter.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.CreditOfferQuery
import com.drarino.domain.model.credit.CreditOffer
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryCreditOfferClosure2 :
    suspend (CreditOfferQuery.Data) -> DrarinoResult<CreditOffer> {

    /**
     * Always returns Success; an exception thrown by the mapper propagates uncaught.
     */
    override suspend fun invoke(data: CreditOfferQuery.Data) : DrarinoResult<CreditOffer>
        = DrarinoResult.Success(data.mapToDomainModel())
}
