package com.drarino.domain.model.util.error

/**
 * The status, message and detail that a backend reply carries beside its data.
 */
data class MessageError(
    val status: Int? = null,
    val message: String? = null,
    val detail: String? = null,
)
