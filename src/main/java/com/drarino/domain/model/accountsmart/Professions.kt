package com.drarino.domain.model.accountsmart

/**
 * The profession catalog of the smart-account application.
 */
data class Professions(
    val status: List<ProfessionSmart?>? = null,
)

/**
 * One profession of the catalog.
 */
data class ProfessionSmart(
    val id: Int? = null,
    val name: String? = null,
)
