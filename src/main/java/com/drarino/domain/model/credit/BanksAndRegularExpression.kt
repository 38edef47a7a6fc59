package com.drarino.domain.model.credit

/**
 * The bank catalog of the credit form (its first entry's subOptions are the banks) and the account
 * number expressions to validate against.
 */
data class BanksAndRegularExpression(
    val banks: List<CreditCatalog>? = null,
    val regularExpression: List<RegularExpression>? = null,
)
