package com.drarino.domain.model.security

/**
 * A country of the sign-up catalog: code, name, phone prefix and description.
 */
data class Country(
    val countryCode: Int,
    val countryName: String? = null,
    val codeCountry: String? = null,
    val descriptionCountry: String? = null,
)
