/*
 * Maps the Data of a CreditExtensionMessageQuery response to a single CreditExtensionMessage
 * domain model, as a suspend function object that can be passed as a converter.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.CreditExtensionMessageQuery
import com.drarino.domain.model.credit.CreditExtensionMessage
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryCreditExtensionMessageClosure2 :
    suspend (CreditExtensionMessageQuery.Data) -> DrarinoResult<CreditExtensionMessage> {

    /**
     * Always returns Success and never a failure; an exception thrown by the mapper propagates
     * uncaught.
     */
    override suspend fun invoke(data: CreditExtensionMessageQuery.Data) : DrarinoResult<CreditExtensionMessage>
        = DrarinoResult.Success(data.mapToDomainModel())
}
