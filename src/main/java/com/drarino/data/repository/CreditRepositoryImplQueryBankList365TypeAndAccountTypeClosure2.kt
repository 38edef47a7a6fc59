/*
 * Maps BankList365TypeAndTypeAccountQuery data to a BankList365TypeAndAccountType domain model and
 * wraps it in DrarinoResult.Success for the caller.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.BankList365TypeAndTypeAccountQuery
import com.drarino.domain.model.credit.BankList365TypeAndAccountType
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryBankList365TypeAndAccountTypeClosure2 :
    suspend (BankList365TypeAndTypeAccountQuery.Data) -> DrarinoResult<BankList365TypeAndAccountType> {

    /**
     * No state is kept between calls, so one instance can serve any number of responses.
     */
    override suspend fun invoke(
        data: BankList365TypeAndTypeAccountQuery.Data
    ): DrarinoResult<BankList365TypeAndAccountType> {
        val result = data.mapToDomainModel()
        return DrarinoResult.Success(result)
    }
}
