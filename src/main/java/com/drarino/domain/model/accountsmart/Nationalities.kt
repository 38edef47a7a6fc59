package com.drarino.domain.model.accountsmart

/**
 * The nationality catalog of the smart-account document step.
 */
data class Nationalities(
    val nationalityList: List<Nationality?>? = null,
)

/**
 * One nationality of the catalog. No caller reads a field of it yet.
 */
class Nationality
