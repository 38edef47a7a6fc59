/*
 * Declares the floating movements query for a client's loan, for a given user and brand.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.FloatingMovement
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** The credit's movements not yet applied, in [status]. */
interface QueryGetFloatingMovementsUseCase {
    /**
     * idClient comes first here but third in the repository call, so the implementation reorders
     * the arguments.
     */
    suspend operator fun invoke(
        idClient: Int,
        user: String,
        idBrand: Int,
        idLoanClient: Int,
        status: String,
    ): Flow<DrarinoResult<List<FloatingMovement>>>
}
