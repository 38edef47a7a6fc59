package com.drarino.domain.model.credit

/**
 * A titled group of credit movements, such as one period.
 */
data class CreditMovementsResult(
    val title: String? = null,
    val movements: List<CreditMovement>? = null,
)
