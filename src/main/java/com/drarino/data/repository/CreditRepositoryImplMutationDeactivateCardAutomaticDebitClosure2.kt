/*
 * Converts the data from the deactivate-card automatic debit mutation into a DrarinoResult, and
 * can be passed wherever a suspend function of that shape is expected.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.DeactivatedCardAutomaticDebitMutation
import com.drarino.domain.model.credit.AutomaticDebit
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplMutationDeactivateCardAutomaticDebitClosure2 :
    suspend (DeactivatedCardAutomaticDebitMutation.Data) -> DrarinoResult<AutomaticDebit> {

    override suspend fun invoke(
        data: DeactivatedCardAutomaticDebitMutation.Data
    ): DrarinoResult<AutomaticDebit> {
        // No status is read here, so every response that reaches this point becomes Success.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
