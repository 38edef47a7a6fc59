/*
 * Turns ManageSinpeAccountSaveMutation response data into DrarinoResult.Success wrapping the
 * mapped SaveSinpeAccount, as a suspend function object.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ManageSinpeAccountSaveMutation
import com.drarino.domain.model.accountsmart.SaveSinpeAccount
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplMutationManageSinpeAccountSaveClosure2 :
    suspend (ManageSinpeAccountSaveMutation.Data) -> DrarinoResult<SaveSinpeAccount> {

    override suspend fun invoke(data: ManageSinpeAccountSaveMutation.Data): DrarinoResult<SaveSinpeAccount> {
        // The mapper output is wrapped without a null fallback or status check, so the result is
        // always Success.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
