package com.drarino.domain.model.accountsmart

/**
 * One event of the smart-account contract subscription: the request it belongs to, the brand and
 * the signing links and state the backend reports.
 */
data class AccountSmartContractResult(
    val userId: Long? = null,
    val brandId: Int? = null,
    val linkMoapSign: String? = null,
    val linkEvicertia: String? = null,
    val linkIxsafen: String? = null,
    val account: Boolean? = null,
    val urlImagentLogoResource: String? = null,
)
