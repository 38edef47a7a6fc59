/*
 * Maps bank account validation query data to the domain model and wraps it in a success result
 * whatever its contents.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ValidateBankAccountQuery
import com.drarino.domain.model.security.ValidateAccount
import com.drarino.domain.model.util.DrarinoResult

internal class SecurityRepositoryImplQueryValidateBankAccountClosure2 :
    suspend (ValidateBankAccountQuery.Data) -> DrarinoResult<ValidateAccount> {
    /**
     * The result type alone never signals a problem here; only the fields of the mapped model can.
     */
    override suspend fun invoke(data: ValidateBankAccountQuery.Data): DrarinoResult<ValidateAccount> =
        DrarinoResult.Success(data.mapToDomainModel())
}
