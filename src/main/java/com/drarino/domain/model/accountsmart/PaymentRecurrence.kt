package com.drarino.domain.model.accountsmart

/**
 * The recurrence options of scheduled payments (weekly, monthly, ...).
 */
data class PaymentRecurrence(
    val items: List<Item> = emptyList(),
) {
    /**
     * Both fields may be null. Only the list itself defaults to empty, never to null.
     */
    data class Item(
        val code: String? = null,
        val description: String? = null,
    )
}
