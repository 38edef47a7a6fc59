/*
 * Defines the contract for querying an overall balance from credit, account, crypto and card
 * status values, with the outcome delivered as a Flow.
 */
package com.drarino.domain.interaction.balance

import com.drarino.domain.model.balance.Balance
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryBalanceUseCase {

       suspend operator  fun invoke(
        user:String?,
        identification:String?,
        idBrand:Int,
        idClient:Int,
        idLoanClient:Int,
        creditStatus:Int,
        accountStatus:Int,
        cryptoStatus:Int,
        cardStatus:Int
    ): Flow<DrarinoResult<Balance>>
}
