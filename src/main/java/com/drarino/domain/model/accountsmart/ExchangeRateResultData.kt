package com.drarino.domain.model.accountsmart

/**
 * Answer of the smart exchange-rate query.
 */
data class ExchangeRateResultData(
    val result: ExchangeRateResult? = null,
)

/**
 * The rate, the converted amount and their display labels.
 */
data class ExchangeRateResult(
    val exchangeRate: Double? = null,
    val convertedAmount: Double? = null,
    val exchangeRateLabel: String? = null,
    val convertedAmountLabel: String? = null,
    val isPreferentialRate: Boolean? = null,
)
