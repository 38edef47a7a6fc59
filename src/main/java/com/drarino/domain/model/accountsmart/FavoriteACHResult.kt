package com.drarino.domain.model.accountsmart

/**
 * The saved ACH (Transfer 365) accounts of the user.
 */
data class FavoriteACHResult(
    val listFavoriteAccount: List<ACHAccount>? = null,
)
