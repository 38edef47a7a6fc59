package com.drarino.domain.model.accountsmart

/**
 * Outcome of disabling a scheduled payment: the status and its message.
 */
data class DisableScheduledPaymentResult(
    val status: Int? = null,
    val message: String? = null,
)
