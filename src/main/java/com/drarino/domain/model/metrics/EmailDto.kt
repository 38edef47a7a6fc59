package com.drarino.domain.model.metrics

/**
 * The email attached, as JSON, to an analytics event.
 */
data class EmailDto(
    val email: String? = null,
)
