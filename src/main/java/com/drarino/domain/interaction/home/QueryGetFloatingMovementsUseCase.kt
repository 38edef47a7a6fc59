/*
 * Declares the floating-movements contract for one loan, filtered by a status String.
 */
package com.drarino.domain.interaction.home

import com.drarino.domain.model.credit.FloatingMovement
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * The credit's floating movements in the given status.
 */
interface QueryGetFloatingMovementsUseCase {
    suspend operator fun invoke(idClient: Int, user: String, idBrand: Int, idLoanClient: Int, status: String): Flow<DrarinoResult<List<FloatingMovement>>>
}
