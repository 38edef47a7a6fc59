/*
 * Maps a SINPE transfer mutation response to a domain result and picks the result kind from the
 * transfer's status code.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ProcessSinpeTransferMutation
import com.drarino.domain.model.accountsmart.SinpeTransferResult
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplMutationProcessSinpeTransferClosure2 :
    suspend (ProcessSinpeTransferMutation.Data) -> DrarinoResult<SinpeTransferResult> {

    override suspend fun invoke(
        data: ProcessSinpeTransferMutation.Data
    ): DrarinoResult<SinpeTransferResult> {
        // Any non-null status other than 0, such as 3, yields Message. A null sinpeTransfer, a
        // null status, or 0 yields Success. Both carry the same mapped data.
        if (data.sinpeTransfer?.status != null && data.sinpeTransfer?.status != 0) {
            return DrarinoResult.Message(data.mapToDomainModel())
        }
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
