/*
 * Maps the country contact query to a CountryContact that holds the WhatsApp link and the customer
 * service phone.
 */
package com.drarino.data.mapper.profile

import com.drarino.data.networking.graphql.apollomodel.GetCountryContactQuery
import com.drarino.domain.model.profile.CountryContact

/**
 * Private to this file, so other code reaches it only through the Data mapper below.
 */
private fun GetCountryContactQuery.GetCountryContact.mapToDomainModel(): CountryContact{
    return CountryContact(
        whatsappLink = this.whatsappLink,
        customerServicesPhone = this.customerServicesPhone
    )
}
fun GetCountryContactQuery.Data.mapToDomainModel(): CountryContact{
    return this.getCountryContact.mapToDomainModel()
}
