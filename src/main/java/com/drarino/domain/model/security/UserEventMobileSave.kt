package com.drarino.domain.model.security

/**
 * The status, message and detail of a saved mobile device event.
 */
data class UserEventMobileSave(
    val status: Int? = null,
    val message: String? = null,
    val detail: String? = null,
)
