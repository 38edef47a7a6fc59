/*
 * Maps deposit info query data to a result whose kind, Message or Success, depends on the
 * response's status.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetInfoDepositQuery
import com.drarino.domain.model.credit.GetInfoDeposit
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryGetInfoDepositClosure2 : suspend (
    GetInfoDepositQuery.Data
) -> DrarinoResult<GetInfoDeposit> {
    override suspend fun invoke(
        data: GetInfoDepositQuery.Data
    ): DrarinoResult<GetInfoDeposit> {
        // A non-zero status is reported as a message rather than a success
        return if (data.getInfoDeposit.status != null) {
            // For example, status 3 gives Message and status 0 gives Success, and both carry the
            // same mapped value.
            if (data.getInfoDeposit.status != 0) {
                DrarinoResult.Message(data.mapToDomainModel())
            } else {
                DrarinoResult.Success(data.mapToDomainModel())
            }
        } else {
            // A null status is treated like 0 and also ends in Success.
            DrarinoResult.Success(data.mapToDomainModel())
        }
    }
}
