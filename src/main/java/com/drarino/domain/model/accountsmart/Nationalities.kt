package com.drarino.domain.model.accountsmart

/**
 * The nationality catalog of the smart-account document step.
 */
data class Nationalities(
    val nationalityList: List<Nationality?>? = null,
)

/**
 * One nationality of the catalog.
 */
data class Nationality(
    val idNationality: Int? = null,
    val description: String? = null,
)
