/*
 * Contract for fetching the nationality catalog for one user and brand as a flow of DrarinoResult.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.Nationalities
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryNationalitiesUseCase {

    suspend operator fun invoke(user: String, idBrand: Int): Flow<DrarinoResult<Nationalities>>
}
