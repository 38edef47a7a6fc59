package com.drarino.domain.model.accountsmart

/**
 * The civil-status catalog of the smart-account application.
 */
data class CivilStatusResult(
    val status: List<CivilStatus?>? = null,
)

/**
 * One civil-status option.
 */
data class CivilStatus(
    val idCivilStatus: Long? = null,
    val description: String? = null,
)
