/*
 * Turns BankAccountTypesQuery data into a RegularExpressionList through mapToDomainModel and
 * reports it as a success.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.BankAccountTypesQuery
import com.drarino.domain.model.credit.RegularExpressionList
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryBankAccountTypeClosure2 :
    suspend (BankAccountTypesQuery.Data) -> DrarinoResult<RegularExpressionList> {

    /**
     * Which mapToDomainModel runs is picked by the receiver type, BankAccountTypesQuery.Data, and
     * that overload fixes the result type.
     */
    override suspend fun invoke(
        data: BankAccountTypesQuery.Data
    ): DrarinoResult<RegularExpressionList> {
        val result = data.mapToDomainModel()
        return DrarinoResult.Success(result)
    }
}
