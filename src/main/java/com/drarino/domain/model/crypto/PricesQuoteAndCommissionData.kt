package com.drarino.domain.model.crypto

/**
 * What the price quote query returns: one quote with its commissions.
 */
data class PricesQuoteAndCommissionData(
    val pricesQuote: PricesQuoteAndCommissions
)
