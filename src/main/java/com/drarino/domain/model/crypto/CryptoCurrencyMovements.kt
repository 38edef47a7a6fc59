package com.drarino.domain.model.crypto

/**
 * One page of crypto movements and the total number of movements the server holds.
 */
data class CryptoCurrencyMovements(
    val cryptoCurrencyMovements: List<CryptoCurrencyMovement>,
    val totalResults: Int
)
