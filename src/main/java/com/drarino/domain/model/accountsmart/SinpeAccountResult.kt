package com.drarino.domain.model.accountsmart

/**
 * The SINPE (IBAN) accounts registered by the user.
 */
data class SinpeAccountResult(
    val data: List<SinpeAccount>? = null,
)
