package com.drarino.domain.model.security

/**
 * The tip and offer cards of the home screen.
 */
data class MiniCards(
    val miniCards: List<MiniCardsItem> = emptyList(),
)
