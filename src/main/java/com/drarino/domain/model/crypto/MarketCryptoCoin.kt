package com.drarino.domain.model.crypto

/**
 * One coin of the crypto market: name, asset code, price and its change, display priority,
 * image, history and network.
 */
data class MarketCryptoCoin(
    val name: String?,
    val baseAsset: String?,
    val amountChange: String?,
    val percentageChange: String?,
    val priority: Int,
    val currentPrice: Double,
    val imageProduct: String?,
    val historico: String?,
    val crypto_network: String,
    val network: String
)
