package com.drarino.domain.model.crypto

/**
 * What the crypto movements query returns.
 */
data class GetCryptoCurrencyMovements(
    val cryptoCurrencyMovements: CryptoCurrencyMovements
)
