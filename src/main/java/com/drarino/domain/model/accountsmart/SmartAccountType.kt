package com.drarino.domain.model.accountsmart

/**
 * One account type a transfer destination can have. typeId and typeName read key and description.
 */
data class SmartAccountType(
    val key: String? = null,
    val description: String? = null,
)
