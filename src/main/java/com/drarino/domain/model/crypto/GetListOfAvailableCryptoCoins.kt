package com.drarino.domain.model.crypto

/**
 * The crypto coins the market offers, in server order.
 */
data class GetListOfAvailableCryptoCoins(
    val marketCoins: List<MarketCryptoCoin>
)
