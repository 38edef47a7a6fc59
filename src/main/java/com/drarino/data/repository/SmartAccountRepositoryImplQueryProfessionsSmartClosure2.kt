/*
 * Turns the profession query response into the Professions domain model inside a successful
 * DrarinoResult.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ProfessionSmartQuery
import com.drarino.domain.model.accountsmart.Professions
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplQueryProfessionsSmartClosure2 :
    suspend (ProfessionSmartQuery.Data) -> DrarinoResult<Professions> {
    /**
     * Delegates all field handling to mapToDomainModel and only adds the Success wrapper, so no
     * failure value is produced here.
     */
    override suspend fun invoke(response: ProfessionSmartQuery.Data): DrarinoResult<Professions> =
        DrarinoResult.Success(response.mapToDomainModel())
}
