/*
 * Converts the data of a sending types GraphQL query into a list of domain SendingTypesResult
 * values, always wrapped as a successful result.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.SendingTypesQuery
import com.drarino.domain.model.accountsmart.SendingTypesResult
import com.drarino.domain.model.util.DrarinoResult

/**
 * Implements a suspend function type, so an instance can be passed wherever a suspend mapping
 * lambda is expected.
 */
internal class SmartAccountRepositoryImplQuerySendingTypesClosure2 :
    suspend (SendingTypesQuery.Data) -> DrarinoResult<List<SendingTypesResult>> {
    override suspend operator fun invoke(data: SendingTypesQuery.Data): DrarinoResult<List<SendingTypesResult>> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
