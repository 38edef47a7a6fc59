/*
 * Serves as a suspend function that turns client automatic debit query data into a successful
 * result holding a list of client bank accounts.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetClientAutomaticDebitQuery
import com.drarino.domain.model.credit.ClientBankAccount
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryGetClientAutomaticDebitClosure2 : suspend (
    GetClientAutomaticDebitQuery.Data
) -> DrarinoResult<List<ClientBankAccount>> {
    override suspend fun invoke(
        data: GetClientAutomaticDebitQuery.Data
    ): DrarinoResult<List<ClientBankAccount>> {

        // Nothing in the response is checked, so the result is always Success unless the mapper
        // throws.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
