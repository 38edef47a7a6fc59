package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ChangeDeviceMutation
import com.drarino.domain.model.security.ChangeDevice
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps the ChangeDevice mutation response to a successful result; the status tells the caller
 * whether the OTP was right.
 */
internal class SecurityRepositoryImplMutationChangeDeviceClosure2 :
    suspend (ChangeDeviceMutation.Data) -> DrarinoResult<ChangeDevice> {
    /**
     * Callers must read the mapped status themselves, since Success is returned whatever its
     * value.
     */
    override suspend fun invoke(data: ChangeDeviceMutation.Data): DrarinoResult<ChangeDevice> =
        DrarinoResult.Success(data.mapToDomainModel())
}
