/*
 * Gets historical prices by delegating to CryptoRepository.getHistoricalCurrencyPrices and handing
 * back its flow with no mapping.
 */
package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.GetHistoricalCurrencyPrices
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CryptoRepository

import kotlinx.coroutines.flow.Flow

class QueryGetCurrencyHistoricalPricesUseCaseImpl(
    private val cryptoRepository: CryptoRepository
) : QueryGetCurrencyHistoricalPricesUseCase {
    /**
     * The eight arguments keep the interface order, user and idBrand last; paginationLimit and
     * paginationOffset are both Ints, so swapping them would compile yet change which page is
     * asked for.
     */
    override suspend operator fun invoke(
        market: String,
        dataPoints: Long,
        startDate: String,
        endDate: String,
        paginationLimit: Int,
        paginationOffset: Int,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<GetHistoricalCurrencyPrices>> = cryptoRepository.getHistoricalCurrencyPrices(market, dataPoints, startDate, endDate, paginationLimit, paginationOffset, user, idBrand)
}
