/*
 * Implements the overall balance query as a pass-through to BalanceRepository.queryBalance. The
 * repository's Flow is returned without being transformed, filtered or caught.
 */
package com.drarino.domain.interaction.balance

import com.drarino.domain.model.balance.Balance
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.BalanceRepository

import kotlinx.coroutines.flow.Flow

class QueryBalanceUseCaseImpl(
    private val balanceRepository: BalanceRepository
): QueryBalanceUseCase {
    override suspend operator fun invoke(
        user:String?,
        identification:String?,
        idBrand:Int,
        idClient:Int,
        idLoanClient:Int,
        creditStatus:Int,
        accountStatus:Int,
        cryptoStatus:Int,
        cardStatus:Int
    ): Flow<DrarinoResult<Balance>> {
        // orEmpty turns a null user or identification into an empty string. The four status
        // integers share one type and keep their order, so swapping two of them would still
        // compile but query with the wrong status.
        return balanceRepository.queryBalance(
            user.orEmpty(),
            identification.orEmpty(),
            idBrand,
            idClient,
            idLoanClient,
            creditStatus,
            accountStatus,
            cryptoStatus,
            cardStatus
        )
    }
}
