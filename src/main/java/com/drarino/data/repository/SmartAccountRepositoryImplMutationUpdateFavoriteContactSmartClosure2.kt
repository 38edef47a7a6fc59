/*
 * Maps the favorite-contact update mutation response to a SmartFavoriteResult and always returns
 * DrarinoResult.Success. Like the other unconditional mappings, it passes the whole data object to
 * mapToDomainModel without a status check.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.UpdateFavoriteContactSmartMutation
import com.drarino.domain.model.accountsmart.SmartFavoriteResult
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplMutationUpdateFavoriteContactSmartClosure2 :
    suspend (UpdateFavoriteContactSmartMutation.Data) -> DrarinoResult<SmartFavoriteResult> {

    override suspend fun invoke(
        data: UpdateFavoriteContactSmartMutation.Data
    ): DrarinoResult<SmartFavoriteResult> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
