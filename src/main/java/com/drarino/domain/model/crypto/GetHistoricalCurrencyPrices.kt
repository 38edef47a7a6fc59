package com.drarino.domain.model.crypto

/**
 * What the historical currency prices query returns.
 */
data class GetHistoricalCurrencyPrices(
    val cryptoHistoricalPrice: CryptoHistoricalPrice
)
