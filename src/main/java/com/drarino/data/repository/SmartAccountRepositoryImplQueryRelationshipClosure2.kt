/*
 * Converts relationship query data into RelationshipData by using the mapToDomain extension
 * instead of mapToDomainModel, then wraps it in Success.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomain
import com.drarino.data.networking.graphql.apollomodel.RelationshipQuery
import com.drarino.domain.model.accountsmart.RelationshipData
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplQueryRelationshipClosure2 :
    suspend (RelationshipQuery.Data) -> DrarinoResult<RelationshipData> {
    /**
     * No failure path exists here; exceptions thrown by mapToDomain reach whoever calls invoke.
     */
    override suspend fun invoke(data: RelationshipQuery.Data): DrarinoResult<RelationshipData> =
        DrarinoResult.Success(data.mapToDomain())
}
