/*
 * Wraps the mapped response of the ACHTransferFavoriteDeleteMutation in DrarinoResult.Success, as
 * a suspend function object that can be passed wherever such a transform is expected.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ACHTransferFavoriteDeleteMutation
import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplMutationACHTransferFavoriteDeleteClosure2 :
    suspend (ACHTransferFavoriteDeleteMutation.Data) -> DrarinoResult<ACHAccount> {

    override suspend fun invoke(data: ACHTransferFavoriteDeleteMutation.Data): DrarinoResult<ACHAccount> {
        // If the mapper returns null, an empty ACHAccount() is used instead, so this never yields
        // an error or null payload.
        return DrarinoResult.Success(data.mapToDomainModel() ?: ACHAccount())
    }
}
