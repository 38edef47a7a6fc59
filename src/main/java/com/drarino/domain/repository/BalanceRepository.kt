package com.drarino.domain.repository

import com.drarino.domain.model.balance.Balance
import com.drarino.domain.model.balance.BalanceCardInformation
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * Balance data behind the `Flow<DrarinoResult<...>>` contract that every repository here
 * follows: callers collect the flow and branch on the result, not on exceptions.
 */
interface BalanceRepository {

    /**
     * The four status arguments are integer codes passed as given. Nothing here checks their
     * range, so the caller must use the values the backend expects.
     */
    suspend fun queryBalance(
        user: String,
        identification: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
        creditStatus: Int,
        accountStatus: Int,
        cryptoStatus: Int,
        cardStatus: Int,
    ): Flow<DrarinoResult<Balance>>

    /**
     * A narrower query than queryBalance. It takes only cardStatus, so a screen that needs card
     * details alone can skip the credit, account and crypto status codes.
     */
    suspend fun queryBalanceCardInformation(
        user: String,
        identification: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
        cardStatus: Int,
    ): Flow<DrarinoResult<BalanceCardInformation>>
}
