package com.drarino.domain.model.credit

/**
 * The quota computed for an amount and term, with its display label.
 */
data class PaymentAmount(
    val paymentAmount: Double = 0.0,
    val paymentAmountLabel: String? = null,
)
