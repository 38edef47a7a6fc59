package com.drarino.domain.model.security

/**
 * The check of a bank account (IBAN): response code (0 valid, 1 not valid) and message, holder,
 * currency, dollar prices and bank.
 */
data class ValidateAccount(
    val responseCode: Int? = null,
    val responseMessage: String? = null,
    val identification: String? = null,
    val name: String? = null,
    val currency: String? = null,
    val sellPriceDollar: Double? = null,
    val buyPriceDollar: Double? = null,
    val bankId: Int,
    val bankName: String? = null,
)
