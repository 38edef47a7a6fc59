/*
 * Wraps the schedule catalog query data, mapped to the domain ScheduleCatalog, in a successful
 * DrarinoResult.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetScheduleCatalogQuery
import com.drarino.domain.model.accountsmart.ScheduleCatalog
import com.drarino.domain.model.util.DrarinoResult

/**
 * Implements a suspend function type, so an instance can be passed wherever a suspend mapping
 * lambda over this query's data is expected.
 */
internal class SmartAccountRepositoryImplQueryGetScheduleCatalogClosure2 :
    suspend (GetScheduleCatalogQuery.Data) -> DrarinoResult<ScheduleCatalog> {
    override suspend fun invoke(data: GetScheduleCatalogQuery.Data): DrarinoResult<ScheduleCatalog> =
        DrarinoResult.Success(data.mapToDomainModel())
}
