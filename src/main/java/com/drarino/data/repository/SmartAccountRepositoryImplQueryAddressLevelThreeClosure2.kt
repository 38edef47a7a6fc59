package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.AddressLevelThreeQuery
import com.drarino.domain.model.accountsmart.AddressesLevel
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps the third address level, the entries under one second-level code; always Success.
 */
internal class SmartAccountRepositoryImplQueryAddressLevelThreeClosure2 :
    suspend (AddressLevelThreeQuery.Data) -> DrarinoResult<AddressesLevel> {

    /**
     * No null fallback or status check happens here; the mapper's result goes straight into
     * Success.
     */
    override suspend fun invoke(data: AddressLevelThreeQuery.Data): DrarinoResult<AddressesLevel> =
        DrarinoResult.Success(data.mapToDomainModel())
}
