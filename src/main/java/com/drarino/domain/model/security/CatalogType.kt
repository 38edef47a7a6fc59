package com.drarino.domain.model.security

/**
 * The catalog of identification document types, in server order.
 */
data class CatalogType(
    val catalogTypeIndentification: List<CatalogDocument> = emptyList(),
)
