package com.drarino.domain.model.virtualcard

/**
 * A credit payment made from a Visa Direct card: the backend's message and its detail, shown when
 * the payment is refused.
 */
data class PayCreditVisaDirect(
    val message: String? = null,
    val detail: String? = null,
)
