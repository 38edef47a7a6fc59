/*
 * Implements saving a credit flow step by forwarding to CreditRepository and returning its Flow
 * unchanged.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditInfoQuestion
import com.drarino.domain.model.credit.SaveCreditFlowStep
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository

import kotlinx.coroutines.flow.Flow

class MutationSaveCreditFlowStepUseCaseImpl(val creditRepository: CreditRepository):MutationSaveCreditFlowStepUseCase {

    override suspend fun invoke(
        user: String?, idBrand: Int, infoQuestion: List<CreditInfoQuestion>?,
        idLogUserRequest: Int, idUser: Int, currentStep: String?
    ): Flow<DrarinoResult<SaveCreditFlowStep>> {

        // orEmpty turns a null user into an empty string and a null question list into an empty
        // list. currentStep is passed on as is and may be null.
        return creditRepository.mutationSaveCreditFlowStep(
            user.orEmpty(),
            idBrand,
            infoQuestion.orEmpty(),
            idLogUserRequest,
            idUser,
            currentStep
        )
    }
}
