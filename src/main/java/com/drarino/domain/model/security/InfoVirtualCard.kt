package com.drarino.domain.model.security

/**
 * The status of the user's virtual card.
 */
data class InfoVirtualCard(
    val status: Int? = null,
)
