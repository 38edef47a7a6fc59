/*
 * Maps AccountStatementQuery data to an AccountStatement domain model and returns it inside
 * DrarinoResult.Success.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.AccountStatementQuery
import com.drarino.domain.model.credit.AccountStatement
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryAccountStatementClosure2 :
    suspend (AccountStatementQuery.Data) -> DrarinoResult<AccountStatement> {

    /**
     * Anything thrown while mapping escapes to the caller rather than turning into a failure
     * result.
     */
    override suspend fun invoke(
            data: AccountStatementQuery.Data
    ):  DrarinoResult<AccountStatement> {
        val result = data.mapToDomainModel()
        return DrarinoResult.Success(result)
    }
}
