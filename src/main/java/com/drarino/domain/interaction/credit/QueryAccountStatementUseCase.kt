package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.AccountStatement
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** The credit's account statement (its movements as a document). */
interface QueryAccountStatementUseCase {
    /**
     * creditNumber identifies the credit here, where other credit queries use idLoanClient.
     */
    suspend operator fun invoke(
        creditNumber: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<AccountStatement>>
}
