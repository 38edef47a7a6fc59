package com.drarino.domain.model.credit

/**
 * Outcome of requesting a credit offer: whether the scoring (Blaze) rejected it, and the products
 * offered otherwise.
 */
data class SaveCreditOffer(
    val rejectedBlaze: Boolean = false,
    val products: List<CreditOfferProduct?>? = null,
)

/**
 * One product of a credit offer, shown by its maximum-disbursement label.
 */
data class CreditOfferProduct(
    val maximumDisbursementLabel: String? = null,
)
