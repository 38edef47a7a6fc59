/*
 * Maps a decoded RequestChangeDevice mutation payload to the RequestChangeDevice domain model and
 * returns it wrapped in DrarinoResult.Success, giving the repository a uniform result type for
 * this mutation.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.RequestChangeDeviceMutation
import com.drarino.domain.model.security.RequestChangeDevice
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps the RequestChangeDevice mutation response to a successful result.
 */
internal class SecurityRepositoryImplMutationRequestChangeDeviceClosure2 :
    suspend (RequestChangeDeviceMutation.Data) -> DrarinoResult<RequestChangeDevice> {

    /**
     * No status field is inspected here, so every payload that maps without throwing is reported
     * as a success.
     */
    override suspend fun invoke(
        data: RequestChangeDeviceMutation.Data
    ): DrarinoResult<RequestChangeDevice> {
        val result = data.mapToDomainModel()
        return DrarinoResult.Success(result)
    }
}
