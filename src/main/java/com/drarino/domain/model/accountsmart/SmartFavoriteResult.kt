package com.drarino.domain.model.accountsmart

/**
 * Outcome of saving a smart favorite contact: the saved entries.
 */
data class SmartFavoriteResult(
    val results: List<SmartFavorite?>? = null,
)

/**
 * One saved smart favorite contact.
 */
data class SmartFavorite(
    val currencyAccount: String? = null,
    val phoneNumber: String? = null,
    val accountName: String? = null,
    val identification: String? = null,
    val accountNumber: String? = null,
    val email: String? = null,
    val idCurrencyAccount: Int? = null,
    val areaCode: String? = null,
)
