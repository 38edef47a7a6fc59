package com.drarino.domain.model.crypto

/**
 * One charge rule: the transaction it applies to, its key and type, the amount range it covers
 * and its value.
 */
data class GetPaxosChargeItem(
    val id: Int?,
    val transactionId: String?,
    val key: String?,
    val startAmount: Double,
    val finalAmount: Double,
    val value: Double,
    val type: String?
)
