package com.drarino.domain.model.credit

/**
 * Limits for a credit extension: minimum and maximum amounts with their labels, currency symbol,
 * loan and base-product ids, cycle, maximum quota, promissory note and minimum disbursement.
 */
data class CreditExtensionAmount(
    val amountMax: Double = 0.0,
    val amountMin: Double = 0.0,
    val labelAmountMaxAvailable: String? = null,
    val labelAmountMinAvailable: String? = null,
    val symbol: String? = null,
    val amountTract: Double? = null,
    val idLoanClient: Long = 0L,
    val idProductBase: Int? = null,
    val cicle: Int? = null,
    val quotaMax: Double = 0.0,
    val promissoryNote: String? = null,
    val amountMinDisbursementCK: Double = 0.0,
    val paramMore: String? = null,
)
