package com.drarino.domain.model.security

/**
 * A country with its phone code and ISO code ("" when missing).
 */
data class CountryPhoneCodeItem(
    val country: String? = null,
    val phoneCode: String? = null,
    val isoCode: String = "",
)
