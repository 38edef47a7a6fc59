/*
 * Reads floating movements through CreditRepository.queryGetFloatingMovements and returns the flow
 * unchanged.
 */
package com.drarino.domain.interaction.home

import com.drarino.domain.model.credit.FloatingMovement
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository

import kotlinx.coroutines.flow.Flow

class QueryGetFloatingMovementsUseCaseImpl(
    private val repository: CreditRepository
) : QueryGetFloatingMovementsUseCase {
    /**
     * The order changes here: idClient is first on invoke but third in the repository call, after
     * user and idBrand.
     */
    override suspend operator fun invoke(idClient: Int, user: String, idBrand: Int, idLoanClient: Int, status: String): Flow<DrarinoResult<List<FloatingMovement>>> =
        repository.queryGetFloatingMovements(user, idBrand, idClient, idLoanClient, status)
}
