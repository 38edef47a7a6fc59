package com.drarino.domain.model.security

/**
 * Whether the app version is active, and the backend configuration for it.
 */
data class ConfigurationVersion(
    val ACTIVA: Boolean? = null,
    val configuracionVersion: Configuration? = null,
)
