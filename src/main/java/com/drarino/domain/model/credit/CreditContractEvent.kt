package com.drarino.domain.model.credit

/**
 * A credit-contract signing event for one print id: the signing link, the Evicertia and Ixsafen
 * statuses, whether it is active and the current step.
 */
data class CreditContractEvent(
    val idPrint: Long = 0L,
    val idBrand: Int? = null,
    val link: String? = null,
    val statusEvicertia: String? = null,
    val statusIxsafen: String? = null,
    val active: Boolean? = null,
    val currentStep: String? = null,
)
