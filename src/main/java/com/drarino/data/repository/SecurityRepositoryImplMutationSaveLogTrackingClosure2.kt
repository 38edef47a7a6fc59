/*
 * Wraps the mapped form of a decoded SaveLogTracking mutation payload as a successful
 * DrarinoResult, so the repository exposes this response as a domain value.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.SaveLogTrackingMutation
import com.drarino.domain.model.security.SaveLogTracking
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps the SaveLogTracking mutation response to a successful result.
 */
internal class SecurityRepositoryImplMutationSaveLogTrackingClosure2 :
    suspend (SaveLogTrackingMutation.Data) -> DrarinoResult<SaveLogTracking> {

    override suspend fun invoke(
        data: SaveLogTrackingMutation.Data
    ): DrarinoResult<SaveLogTracking> {
        // Mapping happens before wrapping. If the mapper throws, no result is built and the
        // exception propagates.
        val result = data.mapToDomainModel()
        return DrarinoResult.Success(result)
    }
}
