/*
 * Turns security validation query data into a domain result: Message when validateSecurity reports
 * a nonzero status, Success otherwise.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ValidationSecurityQuery
import com.drarino.domain.model.security.ValidateSecurity
import com.drarino.domain.model.util.DrarinoResult

internal class SecurityRepositoryImplQueryValidationSecurityClosure2 :
    suspend (ValidationSecurityQuery.Data) -> DrarinoResult<ValidateSecurity> {
    /**
     * The check is true only for a present nonzero value, so null or 0 fall to Success, while e.g.
     * 7 takes the Message branch.
     */
    override suspend fun invoke(data: ValidationSecurityQuery.Data): DrarinoResult<ValidateSecurity> =
        if (data.validateSecurity.status?.let { it != 0 } == true)
            DrarinoResult.Message(data.mapToDomainModel())
        else DrarinoResult.Success(data.mapToDomainModel())
}
