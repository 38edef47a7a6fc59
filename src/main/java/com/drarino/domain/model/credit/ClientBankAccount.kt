package com.drarino.domain.model.credit

/**
 * A bank account registered for a credit client (for disbursement or automatic debit): its id,
 * origin, currency id and account number.
 */
data class ClientBankAccount(
    val id: Int? = null,
    val origin: String? = null,
    val idCurrency: Int? = null,
    val accountNumber: String? = null,
)
