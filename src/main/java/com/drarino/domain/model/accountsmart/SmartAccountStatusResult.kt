package com.drarino.domain.model.accountsmart

/**
 * Outcome of updating a smart account's status: the document-signing URL.
 */
data class SmartAccountStatusResult(
    val urlFirmDocument: String? = null,
)
