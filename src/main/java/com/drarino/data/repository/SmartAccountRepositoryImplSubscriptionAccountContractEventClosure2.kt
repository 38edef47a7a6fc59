/*
 * Maps each payload of an account contract event GraphQL subscription to a domain
 * AccountSmartContractResult, always returning a successful result whose value may be null.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomain
import com.drarino.data.networking.graphql.apollomodel.AccountSmartContractEventSubscription
import com.drarino.domain.model.accountsmart.AccountSmartContractResult
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplSubscriptionAccountContractEventClosure2 :
    suspend (AccountSmartContractEventSubscription.Data?) -> DrarinoResult<AccountSmartContractResult?> {
    override suspend operator fun invoke(data: AccountSmartContractEventSubscription.Data?): DrarinoResult<AccountSmartContractResult?> {
        // For a null payload the safe call skips mapToDomain, so the result is Success(null) and
        // callers must treat a missing event as success with no value.
        val mappedData =
            data
                ?.mapToDomain()

        // A mapping exception propagates out of invoke rather than becoming a failure result.
        return DrarinoResult.Success(mappedData)
    }
}
