/*
 * Gives the loan's credit movements page by page by passing idBrand, idLoanClient, pageSize and
 * option to the credit repository's getPagedCreditMovements and returning its flow as it is.
 */
package com.drarino.domain.interaction.credit

import androidx.paging.PagingData
import com.drarino.domain.model.credit.CreditMovement
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class QueryGetPagedCreditMovementsUseCaseImpl(
    private val creditRepository: CreditRepository,
) : QueryGetPagedCreditMovementsUseCase {
    override suspend fun invoke(
        idBrand: Int,
        idLoanClient: Int,
        pageSize: Int,
        option: String,
    ): Flow<PagingData<CreditMovement>> =
        creditRepository.getPagedCreditMovements(idBrand, idLoanClient, pageSize, option)
}
