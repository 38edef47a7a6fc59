package com.drarino.domain.model.credit

/**
 * Outcome of saving a credit operation: the print id of the contract to sign (0 when none).
 */
data class SaveCreditOperation(
    val idPrint: Long = 0L,
)
