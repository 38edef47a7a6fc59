package com.drarino.domain.model.crypto

/**
 * One crypto order in the client's movement history (side, market, amounts, price, dates and
 * flags). Every field has a default, so a missing server entry becomes an all-default movement.
 */
data class CryptoCurrencyMovement(
    val abbreviationCurrency: String = "",
    val amountFilled: String = "",
    val baseAmount: String = "",
    val createdAt: String = "",
    val dateCreated: String = "",
    val decriptionMovement: String = "",
    val flagIsHeld: Boolean = false,
    val id: String = "",
    val market: String = "",
    val modifiedAt: String = "",
    val monthLimitExceeded: Boolean = false,
    val price: String = "",
    val profileId: String = "",
    val quoteAmount: String = "",
    val side: String = "",
    val type: String = "",
    val volumeWeightAverage: String = ""
)
