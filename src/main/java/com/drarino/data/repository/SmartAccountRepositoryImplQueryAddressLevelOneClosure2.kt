/*
 * Turns decoded first-level address data into AddressesLevel. The mapper used for this receiver
 * type comes from the smartaccount package, and this class does not inspect the reply itself.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.AddressLevelOneQuery
import com.drarino.domain.model.accountsmart.AddressesLevel
import com.drarino.domain.model.util.DrarinoResult

/**
 * Maps the first address level (provinces); always Success.
 */
internal class SmartAccountRepositoryImplQueryAddressLevelOneClosure2 :
    suspend (AddressLevelOneQuery.Data) -> DrarinoResult<AddressesLevel> {

    override suspend fun invoke(data: AddressLevelOneQuery.Data): DrarinoResult<AddressesLevel> =
        DrarinoResult.Success(data.mapToDomainModel())
}
