package com.drarino.domain.model.crypto

/**
 * One news article of a crypto news feed: its title and link.
 */
data class New(
    val link: String?,
    val title: String?
)
