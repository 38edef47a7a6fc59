package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ACHTransferFavoriteListQuery
import com.drarino.domain.model.accountsmart.FavoriteACHResult
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps the saved ACH accounts; an absent payload gives an empty FavoriteACHResult, still as
 * Success.
 */
internal class SmartAccountRepositoryImplQueryACHTransferFavoriteListClosure2 :
    suspend (ACHTransferFavoriteListQuery.Data) -> DrarinoResult<FavoriteACHResult> {

    /**
     * A missing list and an empty FavoriteACHResult look the same to callers; neither becomes a
     * Failure.
     */
    override suspend fun invoke(data: ACHTransferFavoriteListQuery.Data): DrarinoResult<FavoriteACHResult> =
        DrarinoResult.Success(data.mapToDomainModel() ?: FavoriteACHResult())
}
