/*
 * Wraps the mapped result of a pay-credit mutation, choosing Success or Message from the response
 * status.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.virtualcard.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.PayCreditVDMutation
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.PayCreditVisaDirect

internal class VirtualCardRepositoryImplMutationPayCreditVDClosure2 :
    suspend (PayCreditVDMutation.Data) -> DrarinoResult<PayCreditVisaDirect> {

    override suspend fun invoke(
        data: PayCreditVDMutation.Data
    ): DrarinoResult<PayCreditVisaDirect> {
        // A missing status is treated as success here
        return when (data.payCreditVD.status) {
            // For example, a status of null or 0 gives Success, while a status of 2 gives Message;
            // both carry the same mapped data.
            null, 0 -> DrarinoResult.Success(data.mapToDomainModel())
            else -> DrarinoResult.Message(data.mapToDomainModel())
        }
    }
}
