/*
 * Fetches the occupation question and its options by passing pkUser, user, idBrand and
 * idUserRequest to the credit repository in that order and returning its flow unchanged.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class QueryOccupationUseCaseImpl(
    private val creditRepository: CreditRepository,
) : QueryOccupationUseCase {
    override suspend fun invoke(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>> =
        creditRepository.queryOccupation(pkUser, user, idBrand, idUserRequest)
}
