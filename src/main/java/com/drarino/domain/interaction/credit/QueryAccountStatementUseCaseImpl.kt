/*
 * Fetches a credit's account statement by passing creditNumber, user and idBrand to the credit
 * repository in the same order and returning its flow as it is.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.AccountStatement
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class QueryAccountStatementUseCaseImpl(
    private val creditRepository: CreditRepository,
) : QueryAccountStatementUseCase {
    override suspend fun invoke(
        creditNumber: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<AccountStatement>> =
        creditRepository.queryAccountStatement(creditNumber, user, idBrand)
}
