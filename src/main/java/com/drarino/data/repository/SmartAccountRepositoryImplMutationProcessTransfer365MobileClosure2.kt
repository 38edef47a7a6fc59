/*
 * Maps a mobile Transfer 365 mutation response to the same Transfer365Result type, picking the
 * result kind from the transferMovil365 status code.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ProcessTransfer365MobileMutation
import com.drarino.domain.model.accountsmart.Transfer365Result
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplMutationProcessTransfer365MobileClosure2 :
    suspend (ProcessTransfer365MobileMutation.Data) -> DrarinoResult<Transfer365Result> {

    override suspend fun invoke(
        data: ProcessTransfer365MobileMutation.Data
    ): DrarinoResult<Transfer365Result> {
        // Any non-null status other than 0 returns Message. A status of 0, a missing status or a
        // missing transferMovil365 falls through to Success. Both paths carry mapToDomainModel of
        // the data.
        if (data.transferMovil365?.status != null && data.transferMovil365?.status != 0) {
            return DrarinoResult.Message(data.mapToDomainModel())
        }
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
