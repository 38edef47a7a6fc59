/*
 * Implements the card balance query by passing every argument to the injected BalanceRepository
 * and returning its Flow unchanged. Nothing is mapped, cached or validated here.
 */
package com.drarino.domain.interaction.balance

import com.drarino.domain.model.balance.BalanceCardInformation
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.BalanceRepository

import kotlinx.coroutines.flow.Flow

class QueryBalanceCardInformationUseCaseImpl(val repository: BalanceRepository):QueryBalanceCardInformationUseCase {
    override suspend fun invoke(
        user: String?,
         identification: String?,
         idBrand: Int,
         idClient: Int,
         idLoanClient: Int,
         cardStatus: Int,
    ): Flow<DrarinoResult<BalanceCardInformation>> {
        // orEmpty turns a null user or identification into an empty string, so the repository
        // always receives non-null strings.
        return repository.queryBalanceCardInformation(
            user.orEmpty(),
            identification.orEmpty(),
            idBrand,
            idClient,
            idLoanClient,
            cardStatus
        )
    }
}
