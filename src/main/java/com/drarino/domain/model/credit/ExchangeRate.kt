package com.drarino.domain.model.credit

/**
 * A currency conversion quoted for a credit payment or disbursement.
 */
data class ExchangeRate(
    val result: ExchangeRateResult? = null,
)

/**
 * The rate applied and the converted amount of an exchange-rate quote.
 */
data class ExchangeRateResult(
    val exchangeRate: Double? = null,
    val convertedAmount: Double? = null,
)
