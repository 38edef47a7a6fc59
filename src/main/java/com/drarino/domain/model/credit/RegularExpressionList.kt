package com.drarino.domain.model.credit

/**
 * The bank account types and their validation expressions, in server order.
 */
data class RegularExpressionList(
    val regularExpression: List<RegularExpression> = emptyList(),
)
