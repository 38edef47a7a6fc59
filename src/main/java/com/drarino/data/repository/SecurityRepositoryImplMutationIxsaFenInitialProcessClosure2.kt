/*
 * Converts a decoded IxsafenIntialProcess mutation payload into an IxsafenToken result by mapping
 * it with the security mapper and wrapping the value as a success.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.IxsafenIntialProcessMutation
import com.drarino.domain.model.security.IxsafenToken
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps the IxsafenIntialProcess mutation response to a successful result.
 */
internal class SecurityRepositoryImplMutationIxsaFenInitialProcessClosure2 :
    suspend (IxsafenIntialProcessMutation.Data) -> DrarinoResult<IxsafenToken> {

    override suspend fun invoke(
        data: IxsafenIntialProcessMutation.Data
    ): DrarinoResult<IxsafenToken> {
        // The mapToDomainModel overload is picked by the receiver type, so this call resolves to
        // the one for IxsafenIntialProcessMutation.Data.
        val result = data.mapToDomainModel()
        return DrarinoResult.Success(result)
    }
}
