/*
 * Converts the country phone codes query into CountryPhoneCodes, with one CountryPhoneCodeItem per
 * country in response order.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.GetCountryPhoneCodesQuery
import com.drarino.domain.model.security.CountryPhoneCodeItem
import com.drarino.domain.model.security.CountryPhoneCodes

fun GetCountryPhoneCodesQuery.Data.mapToDomainModel(): CountryPhoneCodes {

    // The response field code becomes phoneCode, and a missing isoCode is replaced by an empty
    // string, so every item has a non-null isoCode.
    val countryPhoneCodeItems = this.countryPhoneCodes.map { item ->
        CountryPhoneCodeItem(
            country = item.country,
            phoneCode = item.code,
            isoCode = item.isoCode ?: ""
        )
    }

    return CountryPhoneCodes(
        countryPhoneCodes = countryPhoneCodeItems
    )

}
