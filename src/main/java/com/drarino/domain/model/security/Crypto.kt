package com.drarino.domain.model.security

/**
 * The crypto section of the configuration. active, origin and isTransferEnabled read activo,
 * origen and habilitarTransferencias.
 */
data class Crypto(
    val activo: Boolean? = null,
    val origen: String? = null,
    val habilitarTransferencias: Boolean? = null,
)
