/*
 * Contract for step-by-step data keyed by idGlobalRequest; unlike most queries here, it takes a
 * token instead of a user.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.StepByStep
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QueryStepByStepUseCase {

    suspend operator fun invoke(
        token: String,
        idBrand: Int,
        idGlobalRequest: Long
    ): Flow<DrarinoResult<StepByStep>>
}
