/*
 * Wraps the country query data, mapped to a CountryList, in Success. The response status is never
 * checked, so callers receive success on every invocation of this handler.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetCountryQuery
import com.drarino.domain.model.security.CountryList
import com.drarino.domain.model.util.DrarinoResult

internal class SecurityRepositoryImplQueryGetCountryClosure2 :
    suspend (GetCountryQuery.Data) -> DrarinoResult<CountryList> {
    override suspend fun invoke(data: GetCountryQuery.Data): DrarinoResult<CountryList> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
