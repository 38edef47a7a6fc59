/*
 * Provides crypto movements as a PagingData flow from CryptoRepository.queryGetCryptoMovements,
 * with no DrarinoResult wrapped around the items.
 */
package com.drarino.domain.interaction.home

import androidx.paging.PagingData
import com.drarino.domain.model.crypto.CryptoCurrencyMovement
import com.drarino.domain.repository.CryptoRepository
import kotlinx.coroutines.flow.Flow

class QueryGetCryptoCurrencyMovementsUseCaseImpl(
    private val cryptoRepository: CryptoRepository
) : QueryGetCryptoCurrencyMovementsUseCase {
    /**
     * Not suspending, unlike its sibling use cases, so it can be called outside a coroutine; all
     * seven arguments, pageSize included, pass through in order.
     */
    override fun invoke(
        user: String,
        idBrand: Int,
        identification: String,
        market: String,
        beginDate: String,
        endDate: String,
        pageSize: Int,
    ): Flow<PagingData<CryptoCurrencyMovement>> =
        cryptoRepository.queryGetCryptoMovements(user, idBrand, identification, market, beginDate, endDate, pageSize)
}
