/*
 * Converts pin validation query data into a domain result whose wrapper depends on the validatePin
 * status code.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ValidatePinQuery
import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.DrarinoResult

internal class SecurityRepositoryImplQueryValidatePinClosure2 :
    suspend (ValidatePinQuery.Data) -> DrarinoResult<ValidatePin> {
    /**
     * The ?.let yields null for a missing status, and null == true is false, so a missing status
     * or 0 gives Success, while e.g. 2 gives Message.
     */
    override suspend fun invoke(data: ValidatePinQuery.Data): DrarinoResult<ValidatePin> = if (data.validatePin.status?.let { it != 0 } == true)
        DrarinoResult.Message(data.mapToDomainModel())
    else DrarinoResult.Success(data.mapToDomainModel())
}
