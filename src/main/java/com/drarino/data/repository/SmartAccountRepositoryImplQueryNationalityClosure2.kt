/*
 * Maps nationality query data to the Nationalities domain model and reports it as a successful
 * DrarinoResult.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.NationalityQuery
import com.drarino.domain.model.accountsmart.Nationalities
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplQueryNationalityClosure2 :
    suspend (NationalityQuery.Data) -> DrarinoResult<Nationalities> {
    /**
     * Returns Success unconditionally; any error raised while mapping surfaces as a thrown
     * exception instead.
     */
    override suspend fun invoke(data: NationalityQuery.Data): DrarinoResult<Nationalities> =
        DrarinoResult.Success(data.mapToDomainModel())
}
