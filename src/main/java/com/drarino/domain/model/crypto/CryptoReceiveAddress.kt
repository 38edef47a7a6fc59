package com.drarino.domain.model.crypto

/**
 * A deposit address where the client can receive crypto, with its id and network.
 */
data class CryptoReceiveAddress(
    val id: String?,
    val address: String?,
    val cryptoNetwork: String?
)
