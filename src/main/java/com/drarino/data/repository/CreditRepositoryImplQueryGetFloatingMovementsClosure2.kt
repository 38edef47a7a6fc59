/*
 * Serves as a suspend function that turns floating movements query data into a successful result
 * holding a list of floating movements.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetFloatingMovementsNVQuery
import com.drarino.domain.model.credit.FloatingMovement
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryGetFloatingMovementsClosure2 : suspend (
    GetFloatingMovementsNVQuery.Data
) -> DrarinoResult<List<FloatingMovement>> {
    override suspend fun invoke(
        data: GetFloatingMovementsNVQuery.Data
    ): DrarinoResult<List<FloatingMovement>> {

        // The response is mapped as a whole and wrapped in Success without checking any field.
        return DrarinoResult.Success(
            data.mapToDomainModel()
        )
    }
}
