package com.drarino.domain.model.crypto

/**
 * Outcome of checking a crypto destination address: status and message, and the address data
 * when it is valid (null otherwise).
 */
data class ValidateDepositAddressResponse(
    val status: Int?,
    val message: String?,
    val data: ValidateDepositAddressResult?
)
