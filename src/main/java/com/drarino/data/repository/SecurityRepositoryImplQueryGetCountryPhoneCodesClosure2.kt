/*
 * Turns the country phone codes query data into a CountryPhoneCodes model and always returns it as
 * Success. No status is read, so a Message result cannot come from here.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetCountryPhoneCodesQuery
import com.drarino.domain.model.security.CountryPhoneCodes
import com.drarino.domain.model.util.DrarinoResult

internal class SecurityRepositoryImplQueryGetCountryPhoneCodesClosure2 :
    suspend (GetCountryPhoneCodesQuery.Data) -> DrarinoResult<CountryPhoneCodes> {
    override suspend fun invoke(data: GetCountryPhoneCodesQuery.Data): DrarinoResult<CountryPhoneCodes> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
