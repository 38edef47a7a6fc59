package com.drarino.domain.model.security

/**
 * The signed-in user's identity, contact data and client id from the user-status query.
 */
data class InfoUser(
    val idBrand: Int,
    val email: String? = null,
    val userName: String? = null,
    val idClient: Int,
    val firstName: String? = null,
    val secondName: String? = null,
    val lastName: String? = null,
    val secondLastName: String? = null,
    val fullName: String? = null,
    val phone: String? = null,
    val countryCode: String = "",
    val virtualVISADirectId: String? = null,
    val visaDirectUsuario: String? = null,
    val statusIxsafen: Int? = null,
    val idIdentification: Int? = null,
    val strIdIdentification: String? = null,
)
