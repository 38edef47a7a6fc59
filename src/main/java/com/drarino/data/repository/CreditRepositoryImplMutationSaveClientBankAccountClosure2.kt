/*
 * Converts the data from the save client bank account mutation into a DrarinoResult, and can be
 * passed wherever a suspend function of that shape is expected.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.SaveClientBankAccountMutation
import com.drarino.domain.model.credit.SaveClientBankAccount
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplMutationSaveClientBankAccountClosure2 :
    suspend (SaveClientBankAccountMutation.Data) -> DrarinoResult<SaveClientBankAccount> {

    override suspend fun invoke(
        data: SaveClientBankAccountMutation.Data
    ): DrarinoResult<SaveClientBankAccount> {
        // No status field is checked, so the mapped SaveClientBankAccount is returned as Success.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
