/*
 * Turns sell crypto currency mutation data into the domain model inside a successful result, as a
 * suspend function object that takes the mutation data.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.crypto.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.SellCryptoCurrencyMutation
import com.drarino.domain.model.crypto.SellCryptoCurrencyHQRData
import com.drarino.domain.model.util.DrarinoResult

internal class CryptoRepositoryImplSellCryptoCurrencyClosure2 :
    suspend (SellCryptoCurrencyMutation.Data) -> DrarinoResult<SellCryptoCurrencyHQRData> {

    override suspend fun invoke(data: SellCryptoCurrencyMutation.Data): DrarinoResult<SellCryptoCurrencyHQRData> {
        // Every response becomes Success, and mapper exceptions are not caught.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
