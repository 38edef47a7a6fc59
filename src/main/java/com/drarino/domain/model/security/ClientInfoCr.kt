package com.drarino.domain.model.security

/**
 * A client's registered names looked up by identification, with the status and message. name,
 * firstName, secondName, firstLastName and secondLastName read nombre, nombre1, nombre2,
 * apellido1 and apellido2.
 */
data class ClientInfoCr(
    val nombre: String? = null,
    val nombre1: String? = null,
    val nombre2: String? = null,
    val apellido1: String? = null,
    val apellido2: String? = null,
    val status: Int? = null,
    val message: String? = null,
)
