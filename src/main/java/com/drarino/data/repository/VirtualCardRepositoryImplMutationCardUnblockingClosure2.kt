package com.drarino.data.repository

import com.drarino.data.mapper.virtualcard.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.CardUnblockingMutation
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.util.error.HttpError
import com.drarino.domain.model.virtualcard.CardUnblocking

/**
 * Maps a card unblocking response: status 0 is a Success, any other status (null included) a
 * Failure carrying the status and the backend's message.
 */
internal class VirtualCardRepositoryImplMutationCardUnblockingClosure2 :
    suspend (CardUnblockingMutation.Data) -> DrarinoResult<CardUnblocking> {
    override suspend fun invoke(data: CardUnblockingMutation.Data): DrarinoResult<CardUnblocking> {
        val status = data.cardUnblocking.status
        // A null status is not 0, so it falls into Failure, where it is reported as HttpError code
        // -1 along with the backend's message.
        return if (status == 0) DrarinoResult.Success(data.mapToDomainModel())
        else DrarinoResult.Failure(HttpError(status ?: -1, data.cardUnblocking.message))
    }
}
