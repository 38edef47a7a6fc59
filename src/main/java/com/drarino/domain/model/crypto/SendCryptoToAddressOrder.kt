package com.drarino.domain.model.crypto

/**
 * A crypto transfer order: its status, message and detail, with the result when there is one.
 */
data class SendCryptoToAddressOrder(
    val result: SendCryptoToAddressResult?,
    val status: Int?,
    val message: String?,
    val detail: String?
)
