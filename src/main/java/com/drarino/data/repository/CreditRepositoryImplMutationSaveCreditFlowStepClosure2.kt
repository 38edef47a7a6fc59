/*
 * Converts the payload of a SaveCreditFlowInputMutation response into a SaveCreditFlowStep and
 * hands it back wrapped in DrarinoResult.Success.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.SaveCreditFlowInputMutation
import com.drarino.domain.model.credit.SaveCreditFlowStep
import com.drarino.domain.model.util.DrarinoResult

/**
 * Because it implements the suspend function type, an instance can be passed wherever a suspend
 * lambda of this shape is expected.
 */
internal class CreditRepositoryImplMutationSaveCreditFlowStepClosure2 :
    suspend (SaveCreditFlowInputMutation.Data) -> DrarinoResult<SaveCreditFlowStep> {

    override suspend fun invoke(
        data: SaveCreditFlowInputMutation.Data
    ): DrarinoResult<SaveCreditFlowStep>{
        val result = data.mapToDomainModel()
        return DrarinoResult.Success(result)
    }
}
