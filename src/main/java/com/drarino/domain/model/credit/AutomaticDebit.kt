package com.drarino.domain.model.credit

/**
 * Outcome of activating or deactivating an automatic debit: whether it was applied.
 */
data class AutomaticDebit(
    val isUpdated: Boolean? = null,
)
