package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.AddressLevelTwoQuery
import com.drarino.domain.model.accountsmart.AddressesLevel
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps the second address level, the entries under one first-level code; always Success.
 */
internal class SmartAccountRepositoryImplQueryAddressLevelTwoClosure2 :
    suspend (AddressLevelTwoQuery.Data) -> DrarinoResult<AddressesLevel> {

    /**
     * Every reply that reaches this closure becomes Success; no entry in the level is inspected.
     */
    override suspend fun invoke(data: AddressLevelTwoQuery.Data): DrarinoResult<AddressesLevel> =
        DrarinoResult.Success(data.mapToDomainModel())
}
