/*
 * Retrieves step-by-step data by forwarding token, idBrand and idGlobalRequest to
 * SmartAccountRepository.queryStepByStep.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.StepByStep
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow


class QueryStepByStepUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : QueryStepByStepUseCase {
    /**
     * idGlobalRequest is a Long, matching the id type of GlobalRequest, and no check for a missing
     * or zero id is made here.
     */
    override suspend operator fun invoke(
        token: String,
        idBrand: Int,
        idGlobalRequest: Long
    ): Flow<DrarinoResult<StepByStep>> =
        smartAccountRepository.queryStepByStep(token, idBrand, idGlobalRequest)
}
