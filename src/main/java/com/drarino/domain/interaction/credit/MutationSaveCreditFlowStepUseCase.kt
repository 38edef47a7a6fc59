/*
 * Defines the contract for saving a step of the credit flow. It sends a list of answered info
 * questions with the request log id, user id and current step name.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditInfoQuestion
import com.drarino.domain.model.credit.SaveCreditFlowStep
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationSaveCreditFlowStepUseCase {
    suspend operator fun invoke(
        user: String?,
        idBrand: Int,
        infoQuestion: List<CreditInfoQuestion>?,
        idLogUserRequest: Int,
        idUser: Int,
        currentStep: String?,
    ): Flow<DrarinoResult<SaveCreditFlowStep>>
}
