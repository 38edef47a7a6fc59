/*
 * Maps the saved SAC accounts query response to a single LocalTransferFavorite domain object,
 * wrapped in a successful DrarinoResult.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ListSavedSACAccountsQuery
import com.drarino.domain.model.accountsmart.LocalTransferFavorite
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplQuerySavedSACAccountsSmartClosure2 :
    suspend (ListSavedSACAccountsQuery.Data) -> DrarinoResult<LocalTransferFavorite> {
    /**
     * The whole response maps to one LocalTransferFavorite rather than a list, and the method
     * returns Success without checking the mapped value.
     */
    override suspend fun invoke(data: ListSavedSACAccountsQuery.Data): DrarinoResult<LocalTransferFavorite> =
        DrarinoResult.Success(data.mapToDomainModel())
}
