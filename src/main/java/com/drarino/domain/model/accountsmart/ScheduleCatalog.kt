package com.drarino.domain.model.accountsmart

/**
 * A catalog of the scheduled-payment forms (for instance the hours a payment can run at).
 */
data class ScheduleCatalog(
    val items: List<Item> = emptyList(),
) {
    /**
     * One catalog option: its code and the text shown for it.
     */
    data class Item(
        val code: String? = null,
        val description: String? = null,
    )
}
