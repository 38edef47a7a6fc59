/*
 * Performs the Visa-to-smart transfer by handing all nine values, in the interface's order, to
 * SmartAccountRepository.mutationProcessTransferVisaToSmartVD and returning its Flow.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.VisaSmartPayment
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

class MutationProcessTransferVisaToSmartUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : MutationProcessTransferVisaToSmartUseCase {
    /**
     * amount stays a String all the way to the repository, so no parsing, rounding or range check
     * happens here. An empty or non-numeric amount reaches the repository exactly as given.
     */
    override suspend operator fun invoke(
        accountVisaSmart: Long,
        smartAccountCode: Long,
        user2Identification: String,
        amount: String,
        currencyCode: Int,
        detail: String,
        cardNumberVisa: String,
        pkUser: String,
        idBrand: Int
    ): Flow<DrarinoResult<VisaSmartPayment>> =
        smartAccountRepository.mutationProcessTransferVisaToSmartVD(
            accountVisaSmart, smartAccountCode, user2Identification, amount, currencyCode, detail,
            cardNumberVisa, pkUser, idBrand
        )
}
