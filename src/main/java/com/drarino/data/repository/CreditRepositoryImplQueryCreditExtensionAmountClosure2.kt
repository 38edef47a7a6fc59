/*
 * Maps the Data of a CreditExtensionAmountQuery response to a single CreditExtensionAmount domain
 * model, as a suspend function object that can be passed as a converter.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.CreditExtensionAmountQuery
import com.drarino.domain.model.credit.CreditExtensionAmount
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryCreditExtensionAmountClosure2 :
    suspend (CreditExtensionAmountQuery.Data) -> DrarinoResult<CreditExtensionAmount> {

    /**
     * Always returns Success and never a failure; an exception thrown by the mapper propagates
     * uncaught.
     */
    override suspend fun invoke(data: CreditExtensionAmountQuery.Data) : DrarinoResult<CreditExtensionAmount>
        = DrarinoResult.Success(data.mapToDomainModel())
}
