package com.drarino.domain.model.credit

/**
 * One movement of a credit's promissory note: type, amount and its label, transaction type and the
 * application-date label.
 */
data class CreditMovement(
    val type: String? = null,
    val amount: Double? = null,
    val amountLabel: String? = null,
    val transactionType: String? = null,
    val applicationDate: String? = null,
)
