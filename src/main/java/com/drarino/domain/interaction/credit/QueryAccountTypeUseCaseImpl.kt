/*
 * Answers the account type query with the credit repository's queryBankAccountType, passing user
 * and idBrand in order and returning its flow unchanged.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.RegularExpressionList
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class QueryAccountTypeUseCaseImpl(
    private val creditRepository: CreditRepository,
) : QueryAccountTypeUseCase {
    override suspend operator fun invoke(user: String, idBrand: Int): Flow<DrarinoResult<RegularExpressionList>> =
        creditRepository.queryBankAccountType(user, idBrand)
}
