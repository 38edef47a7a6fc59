package com.drarino.domain.model.security

/**
 * One product offered in a pre-approved credit, with its available amount as text and formatted.
 */
data class Product(
    val idProduct: Int? = null,
    val amount: String,
    val amountFormat: String? = null,
    val symbolCurrency: String? = null,
)
