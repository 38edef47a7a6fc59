package com.drarino.domain.model.crypto

/**
 * Status and message of a crypto purchase, with the trade result when the backend sent one.
 */
data class BuyCryptoCurrencyResponse(
    val outcome: Int?,
    val message: String?,
    val buyCryptoCurrencyResult: BuyCryptoCurrencyResult?
)
