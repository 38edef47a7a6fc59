/*
 * Lists the Transfer 365 banks through SmartAccountRepository.queryBankListTransfer365 and hands
 * its Flow of List<BankTransfer365> straight back.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.BankTransfer365
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class QueryBankListTransfer365UseCaseImpl(private val smartAccountRepository: SmartAccountRepository) :
    QueryBankListTransfer365UseCase {
    override suspend operator fun invoke(
        idBrand: Int,
        user: String,
    ): Flow<DrarinoResult<List<BankTransfer365>>> {
        // idBrand comes before user here, unlike the civil status and address use cases, so mind
        // the order when calling positionally.
        return smartAccountRepository.queryBankListTransfer365(idBrand, user)
    }
}
