package com.drarino.domain.model.crypto

/**
 * A buy or sell price quote with its fees, tax, amounts and validity.
 */
data class PricesQuoteAndCommissions(
    val comissionAmount: String?,
    val internalFee: Double,
    val taxAmount: Double,
    val totalFee: Double,
    val quoteId: String?,
    val side: String?,
    val price: Double,
    val createdAt: String?,
    val expiresAt: String?,
    val quoteAmount: Double,
    val baseAmount: Double,
    val isHQR: Boolean
)
