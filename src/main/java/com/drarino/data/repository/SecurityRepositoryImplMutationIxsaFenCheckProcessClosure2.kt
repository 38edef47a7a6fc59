/*
 * Turns a decoded IxsafenCheckProcess mutation payload into a domain result. The payload goes
 * through the security mapper, and the mapped value is wrapped as a success.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.IxsafenCheckProcessMutation
import com.drarino.domain.model.security.IxsafenCheckProcess
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps the IxsafenCheckProcess mutation response to a successful result.
 */
internal class SecurityRepositoryImplMutationIxsaFenCheckProcessClosure2 :
    suspend (IxsafenCheckProcessMutation.Data) -> DrarinoResult<IxsafenCheckProcess> {

    /**
     * Only the Success variant is returned. An exception thrown while mapping reaches the caller
     * unchanged.
     */
    override suspend fun invoke(
        data: IxsafenCheckProcessMutation.Data
    ): DrarinoResult<IxsafenCheckProcess> {
        val result = data.mapToDomainModel()
        return DrarinoResult.Success(result)
    }
}
