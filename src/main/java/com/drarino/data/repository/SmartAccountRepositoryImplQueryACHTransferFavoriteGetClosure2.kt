package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ACHTransferFavoriteGetQuery
import com.drarino.domain.model.accountsmart.ACHAccountFull
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps one saved ACH account in full; an absent payload gives an empty ACHAccountFull, still as
 * Success.
 */
internal class SmartAccountRepositoryImplQueryACHTransferFavoriteGetClosure2 :
    suspend (ACHTransferFavoriteGetQuery.Data) -> DrarinoResult<ACHAccountFull> {

    /**
     * Callers can't tell a missing account from one with default fields, because both arrive as
     * Success.
     */
    override suspend fun invoke(data: ACHTransferFavoriteGetQuery.Data): DrarinoResult<ACHAccountFull> =
        DrarinoResult.Success(data.mapToDomainModel() ?: ACHAccountFull())
}
