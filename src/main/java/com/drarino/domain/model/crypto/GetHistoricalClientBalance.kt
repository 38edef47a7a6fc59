package com.drarino.domain.model.crypto

/**
 * The client's crypto balance over time, one point per date.
 */
data class GetHistoricalClientBalance(
    val historicalBalanceClient: List<HistoricalBalanceClient>
)
