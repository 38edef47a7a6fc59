package com.drarino.domain.model.profile

/**
 * One signed terms document: its type, signing date, version and HTML text.
 */
data class TermsAndConditionsSignedItem(
    val tipo: String?,
    val fechaFirma: String,
    val version: String?,
    val html: String?
)
