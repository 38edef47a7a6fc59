/*
 * Defines the contract for processing a payment list from an origin account to one or more
 * destination accounts, with the outcome returned as a Flow.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.DestinyAccount
import com.drarino.domain.model.credit.ProcessPaymentList
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationProcessPaymentListUseCase {

    /**
     * destinyAccount may be null, and amount is untyped Any?.
     */
    suspend operator fun invoke(
        user:String?,
        idBrand:Int,
        customerId:Int,
        identification:String?,
        originAccountNumber:String?,
        destinyAccountNumber:String?,
        currencyId:String?,
        customerName:String?,
        description:String?,
        destinyAccount: List<DestinyAccount>?,
        amount:Any?,
    ): Flow<DrarinoResult<ProcessPaymentList>>

}
