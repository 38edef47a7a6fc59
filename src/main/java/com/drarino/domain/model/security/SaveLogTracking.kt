package com.drarino.domain.model.security

/**
 * The status, message and detail of a saved tracking log.
 */
data class SaveLogTracking(
    val status: Int? = null,
    val message: String? = null,
    val detail: String? = null,
)
