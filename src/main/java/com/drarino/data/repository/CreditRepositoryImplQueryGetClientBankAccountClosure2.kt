/*
 * Serves as a suspend function that turns client bank account query data into a successful result
 * holding a list of client bank accounts.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetClientBankAccountQuery
import com.drarino.domain.model.credit.ClientBankAccount
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryGetClientBankAccountClosure2 : suspend (
    GetClientBankAccountQuery.Data
) -> DrarinoResult<List<ClientBankAccount>> {
    override suspend fun invoke(
        data: GetClientBankAccountQuery.Data
    ): DrarinoResult<List<ClientBankAccount>> {

        // The mapper's output is wrapped directly, with no status check on the response.
        return DrarinoResult.Success(
            data.mapToDomainModel()
        )
    }
}
