/*
 * Maps user status validation query data to the domain model and always returns it as a success
 * result.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ValidateUserStatusQuery
import com.drarino.domain.model.security.ValidateUserStatus
import com.drarino.domain.model.util.DrarinoResult

internal class SecurityRepositoryImplQueryValidateUserStatusClosure2 :
    suspend (ValidateUserStatusQuery.Data) -> DrarinoResult<ValidateUserStatus> {
    /**
     * The Success wrapper is used for every payload, and the mapper is called exactly once per
     * invocation.
     */
    override suspend fun invoke(data: ValidateUserStatusQuery.Data): DrarinoResult<ValidateUserStatus> =
        DrarinoResult.Success(data.mapToDomainModel())
}
