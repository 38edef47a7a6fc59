/*
 * Converts release crypto transfer mutation data into a domain response wrapped in Success, and
 * instances are suspend functions called with that data.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.crypto.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ReleaseCryptoTransferMutation
import com.drarino.domain.model.crypto.ReleaseTransactionResponse
import com.drarino.domain.model.util.DrarinoResult

internal class CryptoRepositoryImplReleaseCryptoTransferClosure2 :
    suspend (ReleaseCryptoTransferMutation.Data) -> DrarinoResult<ReleaseTransactionResponse> {

    override suspend fun invoke(data: ReleaseCryptoTransferMutation.Data): DrarinoResult<ReleaseTransactionResponse> {
        // Unlike the send-to-address converter, this one checks no status field before reporting
        // success.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
