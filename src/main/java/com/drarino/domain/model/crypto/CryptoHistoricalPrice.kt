package com.drarino.domain.model.crypto

/**
 * Price history of one crypto market, points in server order, with the server's total count.
 */
data class CryptoHistoricalPrice(
    val items: List<CurrencyHistoricPrice>,
    val totalCount: Int?
)
