/*
 * Converts the data of a smart account type GraphQL query into a domain SmartAccountTypeResult and
 * always wraps it as a successful result.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.SmartAccountTypeQuery
import com.drarino.domain.model.accountsmart.SmartAccountTypeResult
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplQuerySmartAccountTypeClosure2 :
    suspend (SmartAccountTypeQuery.Data) -> DrarinoResult<SmartAccountTypeResult> {
    /**
     * No failure result is ever built here; a mapping exception reaches the caller as a thrown
     * error instead.
     */
    override suspend operator fun invoke(data: SmartAccountTypeQuery.Data): DrarinoResult<SmartAccountTypeResult> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
