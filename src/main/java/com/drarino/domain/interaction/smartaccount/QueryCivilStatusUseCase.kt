/*
 * Declares the query for the civil status catalog for a user and brand, delivered as a
 * CivilStatusResult through a Flow.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.CivilStatusResult
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryCivilStatusUseCase {

    suspend operator fun invoke(user: String, idBrand: Int): Flow<DrarinoResult<CivilStatusResult>>
}
