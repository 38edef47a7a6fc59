/*
 * Converts the data from the save credit application mutation into a DrarinoResult, and can be
 * used as a suspend function value.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.SaveCreditApplicationMutation
import com.drarino.domain.model.credit.CreditApplication
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplMutationSaveCreditApplicationClosure2 :
    suspend (SaveCreditApplicationMutation.Data) -> DrarinoResult<CreditApplication> {

    override suspend fun invoke(
        data: SaveCreditApplicationMutation.Data
    ): DrarinoResult<CreditApplication> {
        // saveCreditApplication is read without a safe call, but its status may still be null.
        val status = data.saveCreditApplication.status
        // A null or 0 status means Success, and any other code, such as 1, means Message, which
        // still carries the mapped CreditApplication.
        return if (status == null || status == 0) {
            DrarinoResult.Success(data.mapToDomainModel())
        } else {
            DrarinoResult.Message(data.mapToDomainModel())
        }
    }
}
