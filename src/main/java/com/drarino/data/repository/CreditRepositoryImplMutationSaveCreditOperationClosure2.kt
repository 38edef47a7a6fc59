/*
 * Wraps the domain form of a SaveCreditOperationMutation result, produced by its mapToDomainModel
 * extension, in DrarinoResult.Success.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.SaveCreditOperationMutation
import com.drarino.domain.model.credit.SaveCreditOperation
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplMutationSaveCreditOperationClosure2 :
    suspend (SaveCreditOperationMutation.Data) -> DrarinoResult<SaveCreditOperation> {

    /**
     * The body never suspends; it maps first and then wraps, in that order.
     */
    override suspend fun invoke(
        data: SaveCreditOperationMutation.Data
    ): DrarinoResult<SaveCreditOperation> {
        val result = data.mapToDomainModel()
        return DrarinoResult.Success(result)
    }
}
