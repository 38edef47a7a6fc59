package com.drarino.domain.model.credit

/**
 * One selectable option of a credit catalog: its text, its identifier and its parent's identifier.
 * pkCatalog defaults to the identifier, under either of the two names the mappers use.
 */
data class CreditCatalogOption(
    val description: String? = null,
    val identifier: String? = null,
    val parentIdentifier: Int? = null,
    val pkIdentifierCatalogue: String? = null,
    val fkIdentifierCatalogue: Int? = null,
    val pkCatalog: String? = identifier ?: pkIdentifierCatalogue,
)
