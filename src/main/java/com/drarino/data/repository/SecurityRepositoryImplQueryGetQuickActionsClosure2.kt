/*
 * Maps quick-actions query data to the domain model and always wraps it as a success, because no
 * status field is checked.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.QuickActionsQuery
import com.drarino.domain.model.security.QuickActions
import com.drarino.domain.model.util.DrarinoResult

/**
 * Implements the suspend function type directly, so an instance can be passed wherever a mapper
 * from query data to a result is expected.
 */
internal class SecurityRepositoryImplQueryGetQuickActionsClosure2 :
    suspend (QuickActionsQuery.Data) -> DrarinoResult<QuickActions> {
    override suspend fun invoke(data: QuickActionsQuery.Data): DrarinoResult<QuickActions> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
