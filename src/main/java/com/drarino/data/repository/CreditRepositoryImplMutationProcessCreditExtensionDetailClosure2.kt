/*
 * Converts the data from the process credit extension detail mutation into a DrarinoResult, and
 * can be used as a suspend function value.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ProcessCreditExtensionDetailMutation
import com.drarino.domain.model.credit.ProcessCreditExtensionDetail
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplMutationProcessCreditExtensionDetailClosure2 :
    suspend (ProcessCreditExtensionDetailMutation.Data) -> DrarinoResult<ProcessCreditExtensionDetail> {

    override suspend fun invoke(
        data: ProcessCreditExtensionDetailMutation.Data
    ): DrarinoResult<ProcessCreditExtensionDetail> {
        // The safe call turns a missing processCreditExtensionDetail into a null status, which
        // takes the Success branch.
        val status = data.processCreditExtensionDetail?.status
        // Any nonzero status, such as 2, takes the Message branch instead, which wraps the same
        // mapped model.
        return if (status == null || status == 0) {
            DrarinoResult.Success(data.mapToDomainModel())
        } else {
            DrarinoResult.Message(data.mapToDomainModel())
        }
    }
}
