package com.drarino.domain.model.accountsmart

/**
 * Outcome of scheduling a payment: the status, its message and the number of the new schedule.
 */
data class ProcessScheduledPaymentResult(
    val status: Int? = null,
    val message: String? = null,
    val correlativeNumber: String? = null,
)
