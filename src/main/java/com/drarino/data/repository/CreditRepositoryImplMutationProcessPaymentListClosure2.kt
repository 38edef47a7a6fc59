/*
 * Converts the data from the payment list mutation into a DrarinoResult, and can be used as a
 * suspend function value; the kind of result depends on the returned status.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ProccessPaymentListMutation
import com.drarino.domain.model.credit.ProcessPaymentList
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplMutationProcessPaymentListClosure2 :
    suspend (ProccessPaymentListMutation.Data) -> DrarinoResult<ProcessPaymentList> {

    override suspend fun invoke(
        data: ProccessPaymentListMutation.Data
    ): DrarinoResult<ProcessPaymentList> {
        // A null proccessPaymentList gives a null status here, so it is treated like status 0 and
        // gives Success.
        val status = data.proccessPaymentList?.status
        return if (status == null || status == 0) {
            DrarinoResult.Success(data.mapToDomainModel())
        } else {
            DrarinoResult.Message(data.mapToDomainModel())
        }
    }
}
