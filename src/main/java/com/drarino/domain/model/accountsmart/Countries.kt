package com.drarino.domain.model.accountsmart

/**
 * The country catalog of the smart-account source-of-income step.
 */
data class Countries(
    val countryList: List<CountrySmart?>? = null,
)

/**
 * One country of the catalog.
 */
data class CountrySmart(
    val id: Long? = null,
    val name: String? = null,
)
