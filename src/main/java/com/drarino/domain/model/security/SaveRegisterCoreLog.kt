package com.drarino.domain.model.security

/**
 * The status, message and detail of a saved core log entry.
 */
data class SaveRegisterCoreLog(
    val status: Int? = null,
    val message: String? = null,
    val detail: String? = null,
)
