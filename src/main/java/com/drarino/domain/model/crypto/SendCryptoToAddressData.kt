package com.drarino.domain.model.crypto

/**
 * What the send-crypto-to-address mutation returns: the transfer order.
 */
data class SendCryptoToAddressData(
    val transferOrder: SendCryptoToAddressOrder
)
