/*
 * Delegates the screen-configuration request to CreditRepository.queryScreenConfig and returns
 * that flow untouched, so every loading, error or empty-list outcome comes from the repository.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class QueryScreenConfigUseCaseImpl(
    private val creditRepository: CreditRepository,
) : QueryScreenConfigUseCase {
    /**
     * Arguments pass through in position; pkUser and email are both Strings, so swapping them
     * would still compile.
     */
    override suspend fun invoke(
        pkUser: String,
        email: String,
        idBrand: Int,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>> =
        creditRepository.queryScreenConfig(pkUser, email, idBrand, idUserRequest)
}
