package com.drarino.domain.model.security

/**
 * A currency of the configuration: its code and description.
 */
data class Currency(
    val codigo: String? = null,
    val descripcion: String? = null,
)
