package com.drarino.domain.model.accountsmart

/**
 * Outcome of saving the smart-account application: the id of the account request.
 */
data class SaveSmartAccount(
    val idAccount: Long? = null,
)
