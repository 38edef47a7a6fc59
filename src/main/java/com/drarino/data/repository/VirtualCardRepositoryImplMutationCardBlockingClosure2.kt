package com.drarino.data.repository

import com.drarino.data.mapper.virtualcard.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.CardBlockingMutation
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.util.error.HttpError
import com.drarino.domain.model.virtualcard.CardBlocking

/**
 * Maps a card blocking response: status 0 is a Success, any other status (null included) a
 * Failure carrying the status and the backend's message.
 */
internal class VirtualCardRepositoryImplMutationCardBlockingClosure2 :
    suspend (CardBlockingMutation.Data) -> DrarinoResult<CardBlocking> {
    override suspend fun invoke(data: CardBlockingMutation.Data): DrarinoResult<CardBlocking> {
        // Read once, so the same value decides the branch and fills the error.
        val status = data.cardBlocking.status
        // A null status is reported with code -1, and the backend message is passed on unchanged.
        return if (status == 0) DrarinoResult.Success(data.mapToDomainModel())
        else DrarinoResult.Failure(HttpError(status ?: -1, data.cardBlocking.message))
    }
}
