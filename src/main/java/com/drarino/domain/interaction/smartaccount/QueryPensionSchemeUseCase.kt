/*
 * Contract for the pension-scheme lookup; unlike the nationality and profession queries, it takes
 * idBrand first and user second.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.PensionSchemeResult
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * The pension-scheme catalog of the source-of-income step.
 */
interface QueryPensionSchemeUseCase {
    suspend operator fun invoke(idBrand: Int, user: String): Flow<DrarinoResult<PensionSchemeResult>>
}
