/*
 * Turns DisableScheduledPaymentMutation response data into a DrarinoResult.Success wrapping the
 * mapped DisableScheduledPaymentResult, as a suspend function object.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.DisableScheduledPaymentMutation
import com.drarino.domain.model.accountsmart.DisableScheduledPaymentResult
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplMutationDisableScheduledPaymentClosure2 :
    suspend (DisableScheduledPaymentMutation.Data) -> DrarinoResult<DisableScheduledPaymentResult> {

    override suspend fun invoke(data: DisableScheduledPaymentMutation.Data): DrarinoResult<DisableScheduledPaymentResult> {
        // No fallback is applied here, unlike the ACH closures; whatever the mapper yields becomes
        // the success value unchanged.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
