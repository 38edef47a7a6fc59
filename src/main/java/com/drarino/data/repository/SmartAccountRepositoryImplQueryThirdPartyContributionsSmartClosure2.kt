/*
 * Converts the data of a third party contributions GraphQL query into a domain
 * ThirdPartyContributionsSmartResult and always wraps it as a successful result.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ThirdPartyContributionsSmartQuery
import com.drarino.domain.model.accountsmart.ThirdPartyContributionsSmartResult
import com.drarino.domain.model.util.DrarinoResult

/**
 * Implements a suspend function type, so an instance can be passed wherever a suspend mapping
 * lambda with this input and result is expected.
 */
internal class SmartAccountRepositoryImplQueryThirdPartyContributionsSmartClosure2 :
    suspend (ThirdPartyContributionsSmartQuery.Data) -> DrarinoResult<ThirdPartyContributionsSmartResult> {
    override suspend operator fun invoke(data: ThirdPartyContributionsSmartQuery.Data): DrarinoResult<ThirdPartyContributionsSmartResult> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
