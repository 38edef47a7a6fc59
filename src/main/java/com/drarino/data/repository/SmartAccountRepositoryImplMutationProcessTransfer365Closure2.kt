/*
 * Maps a Transfer 365 mutation response to a domain result and picks the result kind from the
 * transfer365 status code.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ProcessTransfer365Mutation
import com.drarino.domain.model.accountsmart.Transfer365Result
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplMutationProcessTransfer365Closure2 :
    suspend (ProcessTransfer365Mutation.Data) -> DrarinoResult<Transfer365Result> {

    override suspend fun invoke(
        data: ProcessTransfer365Mutation.Data
    ): DrarinoResult<Transfer365Result> {
        // Status 0, a null status or a null transfer365 counts as success. Any other value, for
        // example 5, returns Message carrying the same mapped data.
        if (data.transfer365?.status != null && data.transfer365?.status != 0) {
            return DrarinoResult.Message(data.mapToDomainModel())
        }
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
