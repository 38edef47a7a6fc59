package com.drarino.domain.model.accountsmart

/**
 * The account types a transfer destination can have.
 */
data class SmartAccountTypeResult(
    val result: List<SmartAccountType>? = null,
)
