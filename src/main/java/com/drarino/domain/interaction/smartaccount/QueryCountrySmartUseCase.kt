/*
 * Needs only user and idBrand and answers with a Countries value wrapped in DrarinoResult inside a
 * Flow.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.Countries
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * The country catalog of the source-of-income step.
 */
interface QueryCountrySmartUseCase {
    suspend operator fun invoke(user: String, idBrand: Int): Flow<DrarinoResult<Countries>>
}
