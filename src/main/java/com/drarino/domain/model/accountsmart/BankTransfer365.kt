package com.drarino.domain.model.accountsmart

/**
 * A bank that accepts Transfer 365 payments.
 */
data class BankTransfer365(
    val bankId: Long? = null,
    val name: String? = null,
)
