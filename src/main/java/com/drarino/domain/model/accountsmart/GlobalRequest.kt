package com.drarino.domain.model.accountsmart

/**
 * Ids the backend gives back when a smart-account application is created or saved.
 */
data class GlobalRequest(
    val idGlobalRequest: Long? = null,
    val idSysRequest: Long? = null,
)
