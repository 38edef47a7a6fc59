package com.drarino.domain.model.security

/**
 * One identification document type: catalog id, description, input format and value.
 */
data class CatalogDocument(
    val pkSuvCatCatalogo: Int,
    val descripcion: String? = null,
    val formato: String? = null,
    val valor: String? = null,
)
