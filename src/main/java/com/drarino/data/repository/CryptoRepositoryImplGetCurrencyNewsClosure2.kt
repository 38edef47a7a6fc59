/*
 * Converts currency news query data into a domain result, and instances act as suspend function
 * values that callers invoke with the response data.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.crypto.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetCryptoCurrencyNewsQuery
import com.drarino.domain.model.crypto.CryptoCurrencyNews
import com.drarino.domain.model.util.DrarinoResult

internal class CryptoRepositoryImplGetCurrencyNewsClosure2 :
    suspend (GetCryptoCurrencyNewsQuery.Data) -> DrarinoResult<CryptoCurrencyNews> {

    override suspend fun invoke(data: GetCryptoCurrencyNewsQuery.Data): DrarinoResult<CryptoCurrencyNews> {
        // Every response becomes Success, and exceptions from the mapper propagate uncaught.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
