/*
 * Defines the contract for querying card balance information as a suspending call that yields a
 * Flow of DrarinoResult values.
 */
package com.drarino.domain.interaction.balance

import com.drarino.domain.model.balance.BalanceCardInformation
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryBalanceCardInformationUseCase{

     /**
      * Callers may pass null for user and identification.
      */
     suspend operator fun invoke(
        user: String?,
        identification: String?,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
        cardStatus: Int,
    ): Flow<DrarinoResult<BalanceCardInformation>>
}
