package com.drarino.domain.model.credit

import com.drarino.domain.model.accountsmart.BankTransfer365
import com.drarino.domain.model.accountsmart.SmartAccountTypeResult

/**
 * The banks reachable by Transfer 365 and the account types, either of which may be missing.
 */
data class BankList365TypeAndAccountType(
    val bankList365Type: List<BankTransfer365>? = null,
    val typeAccount: SmartAccountTypeResult? = null,
)
