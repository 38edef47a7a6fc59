/*
 * Maps the client information query to ClientInfoCr, copying the full name, both given names, both
 * surnames, the status and the message as they arrive.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.DataInformationClientQuery
import com.drarino.domain.model.security.ClientInfoCr

private fun DataInformationClientQuery.DataInformationClient.mapToDomainModel(): ClientInfoCr {
    return ClientInfoCr(
        nombre = this.nombre,
        nombre1 = this.nombre1,
        nombre2 = this.nombre2,
        apellido1 = this.apellido1,
        apellido2 = this.apellido2,
        status = this.status,
        message = this.message
    )
}

/**
 * This is the only public entry; it unwraps dataInformationClient from Data and delegates to the
 * private mapper above.
 */
fun DataInformationClientQuery.Data.mapToDomainModel(): ClientInfoCr {
    return this.dataInformationClient.mapToDomainModel()
}
