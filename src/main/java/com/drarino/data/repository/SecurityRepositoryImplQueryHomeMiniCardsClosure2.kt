/*
 * Maps mini-cards list query data to the domain model and always reports it as a success.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ListMiniCardsQuery
import com.drarino.domain.model.security.MiniCards
import com.drarino.domain.model.util.DrarinoResult

internal class SecurityRepositoryImplQueryHomeMiniCardsClosure2 :
    suspend (ListMiniCardsQuery.Data) -> DrarinoResult<MiniCards> {
    /**
     * No status is read, so unlike the token and pin mappings there is no Message branch.
     */
    override suspend fun invoke(data: ListMiniCardsQuery.Data): DrarinoResult<MiniCards> = DrarinoResult.Success(data.mapToDomainModel())
}
