/*
 * Turns AddACHAccountMutation response data into a DrarinoResult.Success holding the mapped
 * ACHAccount, as a callable suspend function object.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.AddACHAccountMutation
import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplMutationAddACHAccountClosure2 :
    suspend (AddACHAccountMutation.Data) -> DrarinoResult<ACHAccount> {

    override suspend fun invoke(data: AddACHAccountMutation.Data): DrarinoResult<ACHAccount> {
        // A null mapping falls back to a blank ACHAccount(), so the result is always Success.
        return DrarinoResult.Success(data.mapToDomainModel() ?: ACHAccount())
    }
}
