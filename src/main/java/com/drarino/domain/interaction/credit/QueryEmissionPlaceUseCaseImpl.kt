/*
 * Fetches the emission place question and its options. Here idBrand comes before user, and the
 * credit repository receives them in that same order.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class QueryEmissionPlaceUseCaseImpl(
    private val creditRepository: CreditRepository,
) : QueryEmissionPlaceUseCase {
    override suspend fun invoke(
        pkUser: Int,
        idUserRequest: Int,
        idBrand: Int,
        user: String,
    ): Flow<DrarinoResult<List<CreditCatalog>>> =
        creditRepository.queryEmissionPlace(pkUser, idUserRequest, idBrand, user)
}
