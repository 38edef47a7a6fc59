/*
 * Declares a transfer from a Visa card account into a smart account, answered with a
 * VisaSmartPayment through a Flow.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.VisaSmartPayment
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationProcessTransferVisaToSmartUseCase {

    /**
     * amount and pkUser arrive as Strings, while the two account codes are Long and currencyCode
     * is an Int.
     */
    suspend operator fun invoke(
        accountVisaSmart: Long,
        smartAccountCode: Long,
        user2Identification: String,
        amount: String,
        currencyCode: Int,
        detail: String,
        cardNumberVisa: String,
        pkUser: String,
        idBrand: Int
    ): Flow<DrarinoResult<VisaSmartPayment>>
}
