package com.drarino.domain.model.crypto

/**
 * What the chain reports about a valid address: its balances and transaction counts, with paging.
 */
data class ValidateDepositAddressResult(
    val page: Int?,
    val totalPages: Int?,
    val itemsOnPage: Int?,
    val address: String,
    val balance: String,
    val unconfirmedBalance: String,
    val unconfirmedTxs: Int?,
    val txs: Int?,
    val nonTokenTxs: Int?
)
