package com.drarino.domain.model.credit

/**
 * A place where credit payments can be made: name, description, address and schedule.
 */
data class PaymentPoint(
    val name: String? = null,
    val description: String? = null,
    val address: String? = null,
    val addressDescription: String? = null,
    val schedule: String? = null,
)
