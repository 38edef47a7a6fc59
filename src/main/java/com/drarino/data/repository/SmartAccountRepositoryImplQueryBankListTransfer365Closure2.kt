package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.BankListTransfer365Query
import com.drarino.domain.model.accountsmart.BankTransfer365
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps the banks that accept Transfer 365 payments; always Success, an empty list included.
 */
internal class SmartAccountRepositoryImplQueryBankListTransfer365Closure2 :
    suspend (BankListTransfer365Query.Data) -> DrarinoResult<List<BankTransfer365>> {

    /**
     * An empty bank list still comes as Success, so callers must treat it as no banks, not as an
     * error.
     */
    override suspend fun invoke(data: BankListTransfer365Query.Data): DrarinoResult<List<BankTransfer365>> =
        DrarinoResult.Success(data.mapToDomainModel())
}
