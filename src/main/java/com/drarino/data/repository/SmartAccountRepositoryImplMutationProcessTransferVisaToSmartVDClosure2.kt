/*
 * Maps the processTransferVisaToSmartVD mutation response to a VisaSmartPayment result, picking
 * the result kind from its status code.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ProcessTransferVisaToSmartVDMutation
import com.drarino.domain.model.accountsmart.VisaSmartPayment
import com.drarino.domain.model.util.DrarinoResult

internal class SmartAccountRepositoryImplMutationProcessTransferVisaToSmartVDClosure2 :
    suspend (ProcessTransferVisaToSmartVDMutation.Data) -> DrarinoResult<VisaSmartPayment> {

    override suspend fun invoke(
        data: ProcessTransferVisaToSmartVDMutation.Data
    ): DrarinoResult<VisaSmartPayment> {
        // processTransferVisaToSmartVD is read without a safe call, so only status may be null.
        // Null or 0 gives Success, and any other value, for example 2, gives Message.
        if (data.processTransferVisaToSmartVD.status != null && data.processTransferVisaToSmartVD.status != 0) {
            return DrarinoResult.Message(data.mapToDomainModel())
        }
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
