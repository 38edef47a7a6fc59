package com.drarino.domain.model.security

/**
 * Backend settings for the app: session time, backend version, currencies and the per-product
 * sections.
 */
data class Configuration(
    val timeSesion: Int? = null,
    val backendVersion: String? = null,
    val moneda: List<Currency> = emptyList(),
    val accountSmart: AccountSmart,
    val credit: Credit,
    val crypto: Crypto,
    val virtualCard: VirtualCard,
)
