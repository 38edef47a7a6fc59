/*
 * Converts the data returned by the mobile phone save mutation into a DrarinoResult. The mapper
 * output is wrapped either as Success or as Message, depending on the status nested in
 * userPhoneMobileSave.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.UserPhoneMobileSaveMutation
import com.drarino.domain.model.security.UserPhoneMobileSave
import com.drarino.domain.model.util.DrarinoResult

internal class SecurityRepositoryImplMutationUserPhoneMobileSaveClosure2 :
    suspend (UserPhoneMobileSaveMutation.Data) -> DrarinoResult<UserPhoneMobileSave> {
    override suspend fun invoke(data: UserPhoneMobileSaveMutation.Data): DrarinoResult<UserPhoneMobileSave> {
        val status = data.userPhoneMobileSave.status
        // A null status counts as success, and so does zero. Any other code, such as 1, takes the
        // Message branch with the same mapped payload.
        val isResponseSuccessful = status == null || status == 0
        return if (isResponseSuccessful)
            DrarinoResult.Success(data.mapToDomainModel())
        else
            DrarinoResult.Message(data.mapToDomainModel())
    }
}
