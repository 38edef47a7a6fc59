package com.drarino.domain.model.crypto

/**
 * What the receive-address query returns: the deposit address of the client's wallet.
 */
data class GetCryptoReceiveAddressData(
    val depositAddress: CryptoReceiveAddress
)
