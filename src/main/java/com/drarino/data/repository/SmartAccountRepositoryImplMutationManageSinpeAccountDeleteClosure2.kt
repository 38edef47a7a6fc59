/*
 * Turns ManageSinpeAccountDeleteMutation response data into DrarinoResult.Success holding a
 * SaveSinpeAccount, the same domain type the save and update closures return.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ManageSinpeAccountDeleteMutation
import com.drarino.domain.model.accountsmart.SaveSinpeAccount
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplMutationManageSinpeAccountDeleteClosure2 :
    suspend (ManageSinpeAccountDeleteMutation.Data) -> DrarinoResult<SaveSinpeAccount> {

    override suspend fun invoke(data: ManageSinpeAccountDeleteMutation.Data): DrarinoResult<SaveSinpeAccount> {
        // Every response is reported as Success here; nothing in this step inspects the payload to
        // detect a rejected delete.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
