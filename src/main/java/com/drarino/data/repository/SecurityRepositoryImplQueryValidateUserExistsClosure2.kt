/*
 * Maps user-existence query data to a UserData result and picks Message or Success from the
 * validateUserExists status.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ValidateUserExistsQuery
import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult

internal class SecurityRepositoryImplQueryValidateUserExistsClosure2 :
    suspend (ValidateUserExistsQuery.Data) -> DrarinoResult<UserData> {
    // Status 3102 is treated as success, like 0 or no status.
    override suspend fun invoke(data: ValidateUserExistsQuery.Data): DrarinoResult<UserData> =
        if (data.validateUserExists.status?.let { it != 0 && it !=  3102} == true)
            /**
             * Any other present status, e.g. 1, lands here as Message; both branches call the same
             * mapper, so only the wrapper differs.
             */
            DrarinoResult.Message(data.mapToDomainModel())
        else DrarinoResult.Success(data.mapToDomainModel())
}
