/*
 * Hands the profession-question request straight to CreditRepository.queryProfession and returns
 * its flow as is, with no mapping, caching or error handling of its own.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class QueryProfessionsUseCaseImpl(
    private val creditRepository: CreditRepository,
) : QueryProfessionsUseCase {
    /**
     * The four arguments go to the repository in the same order they arrive.
     */
    override suspend fun invoke(
        dependent: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>> =
        creditRepository.queryProfession(dependent, user, idBrand, idUserRequest)
}
