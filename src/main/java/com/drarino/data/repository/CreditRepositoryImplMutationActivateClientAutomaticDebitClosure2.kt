/*
 * Converts the data from the activate-client automatic debit mutation into a DrarinoResult, and
 * can be passed wherever a suspend function of that shape is expected.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ActivatedClientAutomaticDebitMutation
import com.drarino.domain.model.credit.AutomaticDebit
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplMutationActivateClientAutomaticDebitClosure2 :
    suspend (ActivatedClientAutomaticDebitMutation.Data) -> DrarinoResult<AutomaticDebit> {

    override suspend fun invoke(
        data: ActivatedClientAutomaticDebitMutation.Data
    ): DrarinoResult<AutomaticDebit> {
        val status = data.activatedClientAutomaticDebit.status
        // A null or 0 status gives Success, and any other code, such as 3, gives Message; both
        // carry the same mapped AutomaticDebit.
        return if (status == null || status == 0) {
            DrarinoResult.Success(data.mapToDomainModel())
        } else {
            DrarinoResult.Message(data.mapToDomainModel())
        }
    }
}
