package com.drarino.domain.model.accountsmart

/**
 * One movement of a smart account, as paged by the movements list: when it happened, what it was,
 * its amount and currency, and the balance it left.
 */
data class SmartMovement(
    val id: String? = null,
    val date: String? = null,
    val description: String? = null,
    val amount: Double? = null,
    val currency: String? = null,
    val movementType: String? = null,
    val referenceNumber: String? = null,
    val balance: Double? = null,
)
