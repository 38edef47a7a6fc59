package com.drarino.domain.model.credit

/**
 * The terms offered for a requested credit extension: the promotion-month id and one product per term.
 */
data class CreditExtensionMessage(
    val pkPromotionMonth: Int? = null,
    val product: List<CreditExtensionProduct>? = null,
)
