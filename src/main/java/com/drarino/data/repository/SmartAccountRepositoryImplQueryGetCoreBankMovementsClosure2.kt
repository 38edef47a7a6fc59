/*
 * Converts a GetCoreBankMovementsQuery response into a successful SmartMovementsResult by running
 * the smartaccount mapper over the returned data.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetCoreBankMovementsQuery
import com.drarino.domain.model.accountsmart.SmartMovementsResult
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplQueryGetCoreBankMovementsClosure2 :
    suspend (GetCoreBankMovementsQuery.Data) -> DrarinoResult<SmartMovementsResult> {
    /**
     * Only ever yields Success; an exception thrown inside mapToDomainModel propagates to the
     * caller rather than becoming a failure result.
     */
    override suspend fun invoke(data: GetCoreBankMovementsQuery.Data): DrarinoResult<SmartMovementsResult> =
        DrarinoResult.Success(data.mapToDomainModel())
}
