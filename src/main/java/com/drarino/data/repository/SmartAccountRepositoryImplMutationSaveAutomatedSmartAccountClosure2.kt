/*
 * Maps the save-automated-smart-account mutation response to a SaveSmartAccount domain model and
 * always returns it as DrarinoResult.Success. Unlike the transfer mappings beside it, it checks no
 * status field.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.SaveAutomatedSmartAccountMutation
import com.drarino.domain.model.accountsmart.SaveSmartAccount
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplMutationSaveAutomatedSmartAccountClosure2 :
    suspend (SaveAutomatedSmartAccountMutation.Data) -> DrarinoResult<SaveSmartAccount> {

    override suspend fun invoke(
        data: SaveAutomatedSmartAccountMutation.Data
    ): DrarinoResult<SaveSmartAccount> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
