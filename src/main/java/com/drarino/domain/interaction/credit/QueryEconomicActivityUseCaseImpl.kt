/*
 * Fetches the economic activity question and its options by passing pkUser, idUserRequest, user
 * and idBrand to the credit repository in that order, returning its flow as it is.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class QueryEconomicActivityUseCaseImpl(
    private val creditRepository: CreditRepository,
) : QueryEconomicActivityUseCase {
    override suspend fun invoke(
        pkUser: Int,
        idUserRequest: Int,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>> =
        creditRepository.queryEconomicActivity(pkUser, idUserRequest, user, idBrand)
}
