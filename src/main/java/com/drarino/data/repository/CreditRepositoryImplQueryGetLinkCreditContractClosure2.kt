/*
 * Serves as a suspend function that turns credit contract link query data into a successful result
 * holding one link credit contract model.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetLinkCreditContractQuery
import com.drarino.domain.model.credit.LinkCreditContract
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryGetLinkCreditContractClosure2 : suspend (
    GetLinkCreditContractQuery.Data
) -> DrarinoResult<LinkCreditContract> {
    override suspend fun invoke(
        data: GetLinkCreditContractQuery.Data
    ): DrarinoResult<LinkCreditContract> {

        // No status or error field is read, so the mapped value is always wrapped as Success.
        return DrarinoResult.Success(
            data.mapToDomainModel()
        )
    }
}
