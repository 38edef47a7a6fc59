/*
 * Turns ManageSinpeAccountUpdateMutation response data into DrarinoResult.Success holding a
 * SaveSinpeAccount, matching the shape of the save and delete closures.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ManageSinpeAccountUpdateMutation
import com.drarino.domain.model.accountsmart.SaveSinpeAccount
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplMutationManageSinpeAccountUpdateClosure2 :
    suspend (ManageSinpeAccountUpdateMutation.Data) -> DrarinoResult<SaveSinpeAccount> {

    override suspend fun invoke(data: ManageSinpeAccountUpdateMutation.Data): DrarinoResult<SaveSinpeAccount> {
        // No payload field is checked here, so an update response always becomes Success carrying
        // the mapper's value.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
