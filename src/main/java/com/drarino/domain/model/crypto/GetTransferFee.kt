package com.drarino.domain.model.crypto

/**
 * The fee quote for sending crypto to an address: its id, the network fee as text, the internal
 * fee, tax, total and when the quote expires.
 */
data class GetTransferFee(
    val id: String?,
    val fee: String?,
    val internalFee: Double,
    val taxAmount: Double,
    val expiresAt: String?,
    val totalFee: Double
)
