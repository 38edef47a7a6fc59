/*
 * Fetches floating movements through the credit repository, which takes the arguments in the order
 * user, idBrand, idClient, idLoanClient and status.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.FloatingMovement
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class QueryGetFloatingMovementsUseCaseImpl(
    private val creditRepository: CreditRepository,
) : QueryGetFloatingMovementsUseCase {
    /**
     * The arguments are reordered from the interface, where idClient is first. Swapping idClient
     * and idLoanClient, both Int, would still compile.
     */
    override suspend fun invoke(
        idClient: Int,
        user: String,
        idBrand: Int,
        idLoanClient: Int,
        status: String,
    ): Flow<DrarinoResult<List<FloatingMovement>>> =
        creditRepository.queryGetFloatingMovements(user, idBrand, idClient, idLoanClient, status)
}
