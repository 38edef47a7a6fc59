package com.drarino.domain.model.crypto

/**
 * Status and message of a crypto sale, with the trade result when the backend sent one.
 */
data class SellHQRResponse(
    val status: Int?,
    val message: String?,
    val result: SellCryptoCurrencyResult?
)
