/*
 * Turns GlobalRequestMutation response data into DrarinoResult.Success wrapping the mapped
 * GlobalRequest, packaged as a suspend function object.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GlobalRequestMutation
import com.drarino.domain.model.accountsmart.GlobalRequest
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplMutationGlobalRequestClosure2 :
    suspend (GlobalRequestMutation.Data) -> DrarinoResult<GlobalRequest> {

    override suspend fun invoke(data: GlobalRequestMutation.Data): DrarinoResult<GlobalRequest> {
        // Always Success: this step never inspects the payload for failure markers, so any error
        // reporting must come from the mapper or the caller.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
