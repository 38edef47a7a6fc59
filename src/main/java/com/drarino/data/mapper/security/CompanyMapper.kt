/*
 * Maps the company-name lookup by identification to a Company with a name, a message and a numeric
 * status.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.GetCompanyNameByIdentificationQuery
import com.drarino.domain.model.security.Company

private fun GetCompanyNameByIdentificationQuery.GetCompanyNameByIdentification.mapToDomainModel():Company{
    // status is parsed with toString().toIntOrNull(), so non-integer text becomes null instead of
    // throwing; for example "200" gives 200.
    return Company(
        nombre = this.nombre,
        message = this.message,
        status = this.status.toString().toIntOrNull()
    )
}
fun GetCompanyNameByIdentificationQuery.Data.mapToDomainModel(): Company {
    return this.getCompanyNameByIdentification.mapToDomainModel()
}
