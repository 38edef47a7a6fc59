/*
 * Converts a decoded SaveRegisterCoreLog mutation payload into a SaveRegisterCoreLog domain model
 * through the security mapper and hands it back as DrarinoResult.Success.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.SaveRegisterCoreLogMutation
import com.drarino.domain.model.security.SaveRegisterCoreLog
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps the SaveRegisterCoreLog mutation response to a successful result.
 */
internal class SecurityRepositoryImplMutationSaveRegisterCoreLogClosure2 :
    suspend (SaveRegisterCoreLogMutation.Data) -> DrarinoResult<SaveRegisterCoreLog> {

    /**
     * Unlike the status-checked handlers in this package, this one has no Message branch, so the
     * outcome depends only on whether mapping completes.
     */
    override suspend fun invoke(
        data: SaveRegisterCoreLogMutation.Data
    ): DrarinoResult<SaveRegisterCoreLog> {
        val result = data.mapToDomainModel()
        return DrarinoResult.Success(result)
    }
}
