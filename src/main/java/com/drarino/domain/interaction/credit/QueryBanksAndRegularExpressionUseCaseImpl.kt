/*
 * Fetches the banks question and each bank's account patterns by passing pkUser, user, idBrand and
 * idUserRequest to the credit repository in that order.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.BanksAndRegularExpression
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class QueryBanksAndRegularExpressionUseCaseImpl(
    private val creditRepository: CreditRepository,
) : QueryBanksAndRegularExpressionUseCase {
    /**
     * pkUser and idUserRequest are Int here, while the save credit offer mutation takes them as
     * Long.
     */
    override suspend fun invoke(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): Flow<DrarinoResult<BanksAndRegularExpression>> =
        creditRepository.queryBanksAndRegularExpression(pkUser, user, idBrand, idUserRequest)
}
