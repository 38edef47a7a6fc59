package com.drarino.domain.model.security

/**
 * The list of countries with their phone codes.
 */
data class CountryPhoneCodes(
    val countryPhoneCodes: List<CountryPhoneCodeItem> = emptyList(),
)
