/*
 * Converts the data from the save credit extension detail mutation into a DrarinoResult, and can
 * be used as a suspend function value.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.SaveCreditExtensionDetailMutation
import com.drarino.domain.model.credit.CreditExtensionDetail
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplMutationSaveCreditExtensionDetailClosure2 :
    suspend (SaveCreditExtensionDetailMutation.Data) -> DrarinoResult<CreditExtensionDetail> {

    override suspend fun invoke(
        data: SaveCreditExtensionDetailMutation.Data
    ): DrarinoResult<CreditExtensionDetail> {
        // If saveCreditExtensionDetail is absent, the status becomes null, which counts as Success
        // just like 0.
        val status = data.saveCreditExtensionDetail?.status
        // Every other status value leads to Message; both branches wrap the same mapped
        // CreditExtensionDetail.
        return if (status == null || status == 0) {
            DrarinoResult.Success(data.mapToDomainModel())
        } else {
            DrarinoResult.Message(data.mapToDomainModel())
        }
    }
}
