package com.drarino.domain.model.accountsmart

/**
 * One way of sending money offered to the user: its code and the text shown for it.
 */
data class SendingTypesResult(
    val code: String? = null,
    val description: String? = null,
)
