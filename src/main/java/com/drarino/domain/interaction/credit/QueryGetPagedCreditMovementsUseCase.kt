/*
 * Declares the paged query of a loan's credit movements.
 */
package com.drarino.domain.interaction.credit

import androidx.paging.PagingData
import com.drarino.domain.model.credit.CreditMovement
import kotlinx.coroutines.flow.Flow

/** The credit's movements, page by page. */
interface QueryGetPagedCreditMovementsUseCase {
    /**
     * The flow carries PagingData, not a DrarinoResult, so no Success or Failure wraps these
     * pages.
     */
    suspend operator fun invoke(
        idBrand: Int,
        idLoanClient: Int,
        pageSize: Int,
        option: String,
    ): Flow<PagingData<CreditMovement>>
}
