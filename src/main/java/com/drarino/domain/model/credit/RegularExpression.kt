package com.drarino.domain.model.credit

/**
 * One bank account type with the regular expression an account number of that type must match.
 */
data class RegularExpression(
    val regularExpression: String? = null,
    val key: String? = null,
    val description: String? = null,
    val expression: String? = null,
    val foreignKey: String? = null,
    val disbursementAccount: Boolean? = null,
)
