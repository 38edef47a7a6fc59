/*
 * Turns ProcessLocalTransferMutation response data into a DrarinoResult, choosing between Message
 * and Success from the transfer's status field.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ProcessLocalTransferMutation
import com.drarino.domain.model.accountsmart.LocalTransferResult
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplMutationProcessLocalTransferClosure2 :
    suspend (ProcessLocalTransferMutation.Data) -> DrarinoResult<LocalTransferResult> {

    override suspend fun invoke(data: ProcessLocalTransferMutation.Data): DrarinoResult<LocalTransferResult> {
        // A present, non-zero status is reported as a message rather than a success
        return if (data.processLocalTransfer?.status != null && data.processLocalTransfer?.status != 0) {
            DrarinoResult.Message(data.mapToDomainModel())
        } else {
            DrarinoResult.Success(data.mapToDomainModel())
        }
    }
}
