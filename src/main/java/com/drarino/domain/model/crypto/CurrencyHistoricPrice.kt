package com.drarino.domain.model.crypto

/**
 * One point of a price history: the average price as sent by the server and its timestamp.
 */
data class CurrencyHistoricPrice(
    val price: String?,
    val timestamp: String?
)
