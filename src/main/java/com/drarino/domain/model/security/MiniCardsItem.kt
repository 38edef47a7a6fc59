package com.drarino.domain.model.security

/**
 * One home card: priority, type, image, deep link and flow ("" when missing).
 */
data class MiniCardsItem(
    val priority: Int? = null,
    val type: String? = null,
    val imageUrl: String = "",
    val deepLink: String = "",
    val flow: String = "",
)
