/*
 * Turns the client information query data into a ClientInfoCr domain model and wraps it in
 * Success. The response status is not inspected, so every call reports success.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.DataInformationClientQuery
import com.drarino.domain.model.security.ClientInfoCr
import com.drarino.domain.model.util.DrarinoResult

internal class SecurityRepositoryImplQueryDataInformationClientClosure2 :
    suspend (DataInformationClientQuery.Data) -> DrarinoResult<ClientInfoCr> {
    override suspend fun invoke(data: DataInformationClientQuery.Data): DrarinoResult<ClientInfoCr> {
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
