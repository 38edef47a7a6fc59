package com.drarino.domain.model.crypto

/**
 * One point of a balance (or price) history: the converted balance and its date.
 */
data class HistoricalBalanceClient(
    val convertedBalance: Double,
    val date: String
)
