package com.drarino.domain.model.balance

/**
 * The crypto account of the balance: status and message, whether the provider is out of service,
 * global and invested balances, and one entry per held asset.
 */
data class BalanceCryptoAccount(
    val status: Int = 0,
    val message: String? = null,
    val outOfService: Boolean = false,
    val globalBalance: Double = 0.0,
    val investedBalance: String = "",
    val percentageInvested: String = "",
    val items: List<BalanceCryptoAccountItems>? = null,
)
