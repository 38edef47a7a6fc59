/*
 * Turns a decoded UserEventMobileSave mutation payload into a UserEventMobileSave domain model and
 * wraps it as a successful DrarinoResult for the repository.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.UserEventMobileSaveMutation
import com.drarino.domain.model.security.UserEventMobileSave
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps the UserEventMobileSave mutation response to a successful result.
 */
internal class SecurityRepositoryImplMutationUserEventMobileSaveClosure2 :
    suspend (UserEventMobileSaveMutation.Data) -> DrarinoResult<UserEventMobileSave> {

    override suspend fun invoke(
        data: UserEventMobileSaveMutation.Data
    ): DrarinoResult<UserEventMobileSave> {
        // No status is checked, so the only non-success outcome is an exception from the mapper,
        // which propagates to the caller.
        val result = data.mapToDomainModel()
        return DrarinoResult.Success(result)
    }
}
