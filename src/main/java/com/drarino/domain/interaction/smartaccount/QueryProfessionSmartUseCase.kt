/*
 * Contract for loading the profession catalog for one user and brand as a flow of DrarinoResult.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.Professions
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryProfessionSmartUseCase {

    suspend operator fun invoke(user: String, idBrand: Int): Flow<DrarinoResult<Professions>>
}
