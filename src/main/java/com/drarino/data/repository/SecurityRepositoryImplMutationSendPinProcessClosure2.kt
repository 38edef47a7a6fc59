/*
 * Converts a decoded SendPinProcess mutation payload into a domain result whose variant follows
 * the status on the sendPinProccess field. A present non-zero status gives Message, and a null or
 * zero status gives Success, each wrapping the mapped value.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.SendPinProcessMutation
import com.drarino.domain.model.security.SendPinProcess
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps the SendPinProcess mutation response; a present non-zero status is reported as a message.
 */
internal class SecurityRepositoryImplMutationSendPinProcessClosure2 :
    suspend (SendPinProcessMutation.Data) -> DrarinoResult<SendPinProcess> {

    override suspend fun invoke(
        data: SendPinProcessMutation.Data
    ): DrarinoResult<SendPinProcess> {
        val status = data.sendPinProccess.status
        // For example, status 2 returns Message, while status 0 or null falls through to Success.
        // The mapper runs in either branch, so mapping errors surface whatever the status is.
        if (status != null && status != 0) {
            return DrarinoResult.Message(data.mapToDomainModel())
        }
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
