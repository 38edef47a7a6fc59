package com.drarino.domain.model.credit

/**
 * One credit account a payment goes to: its account (IBAN), its currency id as text and the amount.
 */
data class DestinyAccount(
    val accountId: String = "",
    val accountType: String = "",
    val amount: Double? = null,
)
