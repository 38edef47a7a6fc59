package com.drarino.domain.model.credit

/**
 * The credit-contract signing link: whether it is available, the link itself and the Evicertia status.
 */
data class LinkCreditContract(
    val linkAvailable: Boolean? = null,
    val link: String? = null,
    val statusEvicertia: String? = null,
)
