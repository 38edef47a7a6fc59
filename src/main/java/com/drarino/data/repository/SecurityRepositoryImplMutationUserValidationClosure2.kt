/*
 * Converts the user validation mutation data into a DrarinoResult. The status inside
 * userValidation decides between Success and Message, and both branches carry the same mapped
 * UserData, so only the wrapper type tells callers the outcome.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.UserValidationMutation
import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult

internal class SecurityRepositoryImplMutationUserValidationClosure2 :
    suspend (UserValidationMutation.Data) -> DrarinoResult<UserData> {
    override suspend fun invoke(data: UserValidationMutation.Data): DrarinoResult<UserData> {
        val status = data.userValidation.status
        // Status 3102 is treated as a successful response as well
        val isResponseSuccessful = status == null || status == 0 || status == 3102
        // For example, a status of null, 0 or 3102 gives Success, while 7 gives Message.
        return if (isResponseSuccessful)
            DrarinoResult.Success(data.mapToDomainModel())
        else
            DrarinoResult.Message(data.mapToDomainModel())
    }
}
