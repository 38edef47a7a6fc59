package com.drarino.domain.model.metrics

/**
 * The user data attached, as JSON, to an analytics event.
 */
data class BaseEventDataDto(
    val email: String? = null,
    val idBrand: Int? = null,
    val idClient: Int? = null,
    val identification: String? = null,
)
