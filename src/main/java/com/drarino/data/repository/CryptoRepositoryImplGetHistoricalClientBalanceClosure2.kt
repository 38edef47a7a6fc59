/*
 * Converts historic client balance query data into a domain result, and an instance is a suspend
 * function value called with that data.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.crypto.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetHistoricClientBalanceQuery
import com.drarino.domain.model.crypto.GetHistoricalClientBalance
import com.drarino.domain.model.util.DrarinoResult

internal class CryptoRepositoryImplGetHistoricalClientBalanceClosure2 :
    suspend (GetHistoricClientBalanceQuery.Data) -> DrarinoResult<GetHistoricalClientBalance> {

    override suspend fun invoke(data: GetHistoricClientBalanceQuery.Data): DrarinoResult<GetHistoricalClientBalance> {
        // No response is turned into a failure here, so any failure can only come from the mapper
        // throwing.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
