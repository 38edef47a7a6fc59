/*
 * Adapts decoded civil-status query data into a domain result. All conversion happens in the
 * smartaccount mapper, and nothing here inspects the reply before wrapping it.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.CivilStatusQuery
import com.drarino.domain.model.accountsmart.CivilStatusResult
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps the civil-status catalog of the smart-account application; always Success.
 */
internal class SmartAccountRepositoryImplQueryCivilStatusClosure2 :
    suspend (CivilStatusQuery.Data) -> DrarinoResult<CivilStatusResult> {

    override suspend fun invoke(data: CivilStatusQuery.Data): DrarinoResult<CivilStatusResult> =
        DrarinoResult.Success(data.mapToDomainModel())
}
