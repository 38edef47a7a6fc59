package com.drarino.domain.model.accountsmart

/**
 * One favourite account of the transfers between smart accounts, as the user saved it from their
 * contacts.
 */
data class LocalFavorite(
    val idFavorite: String? = null,
    val accountNumber: String? = null,
    val accountName: String? = null,
    val idCurrency: Int? = null,
    val isFavorite: Boolean? = null,
)
