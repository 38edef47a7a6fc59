/*
 * Delegates news lookups to CryptoRepository.getCurrencyNews and returns its flow as is, with no
 * caching or filtering.
 */
package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.CryptoCurrencyNews
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CryptoRepository

import kotlinx.coroutines.flow.Flow

class QueryGetCurrencyNewsUseCaseImpl(
    private val cryptoRepository: CryptoRepository
) : QueryGetCurrencyNewsUseCase {
    /**
     * The three arguments are forwarded in the order they are received.
     */
    override suspend operator fun invoke(
        baseAsset: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<CryptoCurrencyNews>> = cryptoRepository.getCurrencyNews(baseAsset, user, idBrand)
}
