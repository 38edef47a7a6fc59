/*
 * Makes a Transfer 365 by forwarding the eleven arguments to
 * SmartAccountRepository.mutationProcessTransfer365 and returning its Flow of Transfer365Result
 * unchanged.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.Transfer365Result
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow
import com.drarino.domain.repository.SmartAccountRepository

class MutationProcessTransfer365UseCaseImpl(private val smartAccountRepository: SmartAccountRepository) : MutationProcessTransfer365UseCase {
    override suspend operator fun invoke(
        identification: String,
        destinationAccount: String,
        destinationBankId: String,
        destinationType: String,
        typeAccountId: String,
        destinationName: String,
        destinationLastName: String,
        amount: Double,
        motive: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<Transfer365Result>> {
        // The arguments are positional and mostly Strings, so destinationType and typeAccountId,
        // for instance, would swap silently if either list were reordered. No check of amount or
        // account happens before this call.
        return smartAccountRepository.mutationProcessTransfer365(identification, destinationAccount, destinationBankId, destinationType, typeAccountId, destinationName, destinationLastName, amount, motive, user, idBrand)
    }
}
