package com.drarino.domain.model.crypto

/**
 * One completed crypto purchase: the bank and Paxos transaction ids, the filled amount, the
 * average price, the order status, and the tax and commission charged.
 */
data class BuyCryptoCurrencyResult(
    val sysdeTransactionNumber: String?,
    val paxosSendTransferId: String?,
    val paxosReceivedTransferId: String?,
    val paxosIdOrder: String?,
    val orderComplete: Boolean?,
    val filledAmount: Double,
    val averagePrice: Double,
    val status: String?,
    val taxAmount: Double,
    val commissionAmount: Double
)
