package com.drarino.domain.model.crypto

/**
 * One completed crypto send: the bank and Paxos ids, the steps taken, the filled amount and
 * price, the order status, the commission and the total charged.
 */
data class SendCryptoToAddressResult(
    val sysdeTransactionNumber: String?,
    val paxosIdOrder: String?,
    val paxosSendTransferId: String?,
    val paxosReceivedTransferId: String?,
    val steps: String?,
    val orderComplete: Boolean?,
    val filledAmount: Double,
    val averagePrice: Double,
    val status: String?,
    val commissionAmount: Double,
    val totalAmount: Double
)
