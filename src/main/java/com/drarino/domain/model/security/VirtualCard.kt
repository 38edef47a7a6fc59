package com.drarino.domain.model.security

/**
 * The virtual-card section of the configuration: whether it is active.
 */
data class VirtualCard(
    val activo: Boolean? = null,
)
