/*
 * Serves balance history through CryptoRepository.getHistoricalClientBalance, the same call the
 * crypto-package implementation makes, and returns its flow unchanged.
 */
package com.drarino.domain.interaction.home

import com.drarino.domain.model.crypto.GetHistoricalClientBalance
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CryptoRepository

import kotlinx.coroutines.flow.Flow

class QueryGetHistoricalClientBalanceUseCaseImpl(
    private val repository: CryptoRepository
) : QueryGetHistoricalClientBalanceUseCase {
    /**
     * Arguments keep their order, and the dates go through as given without parsing.
     */
    override suspend operator fun invoke(user: String, idBrand: Int, identification: String, baseAsset: String, startDate: String, endDate: String): Flow<DrarinoResult<GetHistoricalClientBalance>> =
        repository.getHistoricalClientBalance(user, idBrand, identification, baseAsset, startDate, endDate)
}
