/*
 * Turns a LocalTransferFavoriteQuery response into a successful list of LocalFavorite domain
 * entries.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.LocalTransferFavoriteQuery
import com.drarino.domain.model.accountsmart.LocalFavorite
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplQueryLocalTransferFavoriteClosure2 :
    suspend (LocalTransferFavoriteQuery.Data) -> DrarinoResult<List<LocalFavorite>> {
    /**
     * The list comes straight from mapToDomainModel; no failure branch exists here, so mapper
     * exceptions reach the caller and an empty list still counts as Success.
     */
    override suspend fun invoke(response: LocalTransferFavoriteQuery.Data): DrarinoResult<List<LocalFavorite>> =
        DrarinoResult.Success(response.mapToDomainModel())
}
