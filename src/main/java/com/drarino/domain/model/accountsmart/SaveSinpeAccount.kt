package com.drarino.domain.model.accountsmart

/**
 * Outcome of saving, updating or deleting a SINPE (IBAN) account: the id of that account.
 */
data class SaveSinpeAccount(
    val sinpeAccountId: Long? = null,
)
