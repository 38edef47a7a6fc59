/*
 * Wraps scheduled payments in a list that defaults to empty, so a missing list reads as no
 * payments rather than null.
 */
package com.drarino.domain.model.accountsmart

/**
 * The user's scheduled payments.
 */
data class ScheduledPayments(
    val payments: List<Payment> = emptyList(),
) {
    /**
     * Every field is nullable and defaults to null, so callers must handle each value being
     * absent.
     */
    data class Payment(
        val correlativeNumber: String? = null,
        val nickname: String? = null,
        val destinationAccount: String? = null,
        val amount: Double? = null,
        val recurrenceCode: String? = null,
        val startDate: String? = null,
        val endDate: String? = null,
    )
}
