package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.GetCountryQuery
import com.drarino.domain.model.security.Country
import com.drarino.domain.model.security.CountryList

 /**
  * idBrand becomes countryCode through toInt(), so a non-integer idBrand throws while the list is
  * mapped.
  */
 fun GetCountryQuery.GetCountry.mapToDomainModel(): Country {
    return Country(
        countryCode = this.idBrand.toString().toInt(),
        countryName = nombre,
        codeCountry = prefijoPais,
        descriptionCountry = descripcionPais
    )
}

fun GetCountryQuery.Data.mapToDomainModel(): CountryList {
    // A single bad entry fails the whole list, because each item's toInt() can throw.
    return CountryList(
        getCountry = this.getCountry.map { getCountry -> getCountry.mapToDomainModel()  },
    )
}
