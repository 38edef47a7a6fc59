/*
 * Converts the data from the deactivate-client automatic debit mutation into a DrarinoResult, and
 * can be used as a suspend function value.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.DeactivatedClientAutomaticDebitMutation
import com.drarino.domain.model.credit.AutomaticDebit
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplMutationDeactivateClientAutomaticDebitClosure2 :
    suspend (DeactivatedClientAutomaticDebitMutation.Data) -> DrarinoResult<AutomaticDebit> {

    override suspend fun invoke(
        data: DeactivatedClientAutomaticDebitMutation.Data
    ): DrarinoResult<AutomaticDebit> {
        val status = data.deactivatedClientAutomaticDebit.status
        // A null or 0 status maps to Success and any other code maps to Message; both branches map
        // the whole data object the same way, so only the result type differs.
        return if (status == null || status == 0) {
            DrarinoResult.Success(data.mapToDomainModel())
        } else {
            DrarinoResult.Message(data.mapToDomainModel())
        }
    }
}
