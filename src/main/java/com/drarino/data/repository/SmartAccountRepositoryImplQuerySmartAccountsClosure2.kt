/*
 * Converts the data of the get smart accounts GraphQL query into a list of domain
 * SmartAccountSmall values, always wrapped as a successful result.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetSmartAccountsQuery
import com.drarino.domain.model.accountsmart.SmartAccountSmall
import com.drarino.domain.model.util.DrarinoResult

/**
 * Implements a suspend function type, so an instance can be handed directly to code expecting a
 * suspend mapping lambda.
 */
internal class SmartAccountRepositoryImplQuerySmartAccountsClosure2 :
    suspend (GetSmartAccountsQuery.Data) -> DrarinoResult<List<SmartAccountSmall>> {
    override suspend operator fun invoke(data: GetSmartAccountsQuery.Data): DrarinoResult<List<SmartAccountSmall>> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
