/*
 * Maps a decoded UpdateUserRegister mutation payload to UserData through the security mapper and
 * returns it as DrarinoResult.Success, giving callers a domain value instead of the raw response.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.UpdateUserRegisterMutation
import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps the UpdateUserRegister mutation response to a successful result.
 */
internal class SecurityRepositoryImplMutationUpdateUserRegisterClosure2 :
    suspend (UpdateUserRegisterMutation.Data) -> DrarinoResult<UserData> {

    override suspend fun invoke(
        data: UpdateUserRegisterMutation.Data
    ): DrarinoResult<UserData> {
        // The mapper overload is chosen by the receiver type UpdateUserRegisterMutation.Data and
        // yields UserData here.
        val result = data.mapToDomainModel()
        return DrarinoResult.Success(result)
    }
}
