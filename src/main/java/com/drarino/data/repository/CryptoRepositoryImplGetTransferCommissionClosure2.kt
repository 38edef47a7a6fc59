/*
 * Maps transfer commission query data to the domain fee model and reports it as Success, exposed
 * as an invokable suspend function object.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.crypto.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetTransferCommissionQuery
import com.drarino.domain.model.crypto.GetTransferFeeData
import com.drarino.domain.model.util.DrarinoResult

internal class CryptoRepositoryImplGetTransferCommissionClosure2 :
    suspend (GetTransferCommissionQuery.Data) -> DrarinoResult<GetTransferFeeData> {

    override suspend fun invoke(data: GetTransferCommissionQuery.Data): DrarinoResult<GetTransferFeeData> {
        // Nothing here inspects the data, so every response counts as a success.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
