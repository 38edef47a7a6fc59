/*
 * Converts the data of a step by step GraphQL query into a domain StepByStep value and always
 * wraps it as a successful result.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.StepByStepQuery
import com.drarino.domain.model.accountsmart.StepByStep
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplQueryStepByStepClosure2 :
    suspend (StepByStepQuery.Data) -> DrarinoResult<StepByStep> {
    /**
     * Any exception thrown while mapping escapes to the caller rather than producing a failure
     * result.
     */
    override suspend operator fun invoke(data: StepByStepQuery.Data): DrarinoResult<StepByStep> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
