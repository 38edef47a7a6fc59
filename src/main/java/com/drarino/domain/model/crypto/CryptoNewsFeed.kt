package com.drarino.domain.model.crypto

/**
 * A crypto news feed: its title, an information text and its articles in server order.
 */
data class CryptoNewsFeed(
    val information: String?,
    val result: List<New>,
    val title: String?
)
