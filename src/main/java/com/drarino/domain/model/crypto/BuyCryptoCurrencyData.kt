package com.drarino.domain.model.crypto

/**
 * What the buy-crypto (HQR) mutation returns: the outcome of the purchase.
 */
data class BuyCryptoCurrencyData(
    val buyCryptoCurrencyHQR: BuyCryptoCurrencyResponse
)
