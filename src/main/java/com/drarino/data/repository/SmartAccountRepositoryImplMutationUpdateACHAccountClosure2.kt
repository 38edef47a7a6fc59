/*
 * Maps the ACH account update mutation response to an Int through mapToDomainModel and always
 * wraps it in DrarinoResult.Success without inspecting any status.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.UpdateACHAccountMutation
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplMutationUpdateACHAccountClosure2 :
    suspend (UpdateACHAccountMutation.Data) -> DrarinoResult<Int> {

    override suspend fun invoke(
        data: UpdateACHAccountMutation.Data
    ): DrarinoResult<Int> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
