/*
 * Fetches the Transfer 365 banks and the account types by passing idBrand and user, in that order,
 * to the credit repository and returning its flow as it is.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.BankList365TypeAndAccountType
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class QueryBankList365TypeAndAccountTypeUseCaseImpl(
    private val creditRepository: CreditRepository,
) : QueryBankList365TypeAndAccountTypeUseCase {
    override suspend fun invoke(
        idBrand: Int,
        user: String,
    ): Flow<DrarinoResult<BankList365TypeAndAccountType>> =
        creditRepository.queryBankList365TypeAndAccountType(idBrand, user)
}
