/*
 * Provides the mapping step for the smart-account country query. It converts the decoded data
 * through the smartaccount mapper with no check of the reply.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.CountrySmartQuery
import com.drarino.domain.model.accountsmart.Countries
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps the country catalog of the source-of-income step; always Success.
 */
internal class SmartAccountRepositoryImplQueryCountrySmartClosure2 :
    suspend (CountrySmartQuery.Data) -> DrarinoResult<Countries> {

    override suspend fun invoke(data: CountrySmartQuery.Data): DrarinoResult<Countries> =
        DrarinoResult.Success(data.mapToDomainModel())
}
