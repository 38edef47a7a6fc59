/*
 * Converts SendCreditContractEventMutation response data into a CreditContractEvent and returns it
 * wrapped in DrarinoResult.Success.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.SendCreditContractEventMutation
import com.drarino.domain.model.credit.CreditContractEvent
import com.drarino.domain.model.util.DrarinoResult

/**
 * Holds no state, so one instance can be reused; each invoke depends only on its data argument.
 */
internal class CreditRepositoryImplMutationSendCreditContractEventClosure2 :
    suspend (SendCreditContractEventMutation.Data) -> DrarinoResult<CreditContractEvent> {

    override suspend fun invoke(
        data: SendCreditContractEventMutation.Data
    ): DrarinoResult<CreditContractEvent> {
        val result = data.mapToDomainModel()
        return DrarinoResult.Success(result)
    }
}
