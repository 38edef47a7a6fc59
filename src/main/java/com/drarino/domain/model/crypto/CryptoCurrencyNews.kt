package com.drarino.domain.model.crypto

/**
 * What the crypto news query returns: the news feed of one currency.
 */
data class CryptoCurrencyNews(
    val cryptoNewsFeed: CryptoNewsFeed
)
