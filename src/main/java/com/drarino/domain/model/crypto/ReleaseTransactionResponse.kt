package com.drarino.domain.model.crypto

/**
 * Outcome of releasing a held crypto transfer: whether it is still withheld, the text for the
 * user and whether an error occurred.
 */
data class ReleaseTransactionResponse(
    val withheld: Boolean?,
    val userResponse: String?,
    val haveError: Boolean?
)
