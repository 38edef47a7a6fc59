/*
 * Turns InitialRequestSmartAccountMutation response data into DrarinoResult.Success holding a
 * GlobalRequest, the same domain type the GlobalRequestMutation closure produces.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.InitialRequestSmartAccountMutation
import com.drarino.domain.model.accountsmart.GlobalRequest
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplMutationInitialRequestSmartAccountClosure2 :
    suspend (InitialRequestSmartAccountMutation.Data) -> DrarinoResult<GlobalRequest> {

    override suspend fun invoke(data: InitialRequestSmartAccountMutation.Data): DrarinoResult<GlobalRequest> {
        // The mapped value is wrapped as-is with no status check or null fallback, so the outcome
        // is always Success.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
