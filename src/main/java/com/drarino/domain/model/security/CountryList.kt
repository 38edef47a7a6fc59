package com.drarino.domain.model.security

/**
 * The countries of the sign-up catalog.
 */
data class CountryList(
    val getCountry: List<Country> = emptyList(),
)
