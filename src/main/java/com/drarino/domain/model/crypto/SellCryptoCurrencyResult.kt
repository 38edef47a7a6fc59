package com.drarino.domain.model.crypto

/**
 * One completed crypto sale: the bank and Paxos transaction ids, the filled amount, the average
 * price, the order status, and the tax and commission charged.
 */
data class SellCryptoCurrencyResult(
    val sysdeTransactionNumber: String?,
    val paxosSendTransferId: String?,
    val paxosReceivedTransferId: String?,
    val paxosIdOrder: String?,
    val orderComplete: Boolean?,
    val filledAmount: Double,
    val averagePrice: Double,
    val status: String?,
    val taxAmount: Double,
    val comissionAmount: Double
)
