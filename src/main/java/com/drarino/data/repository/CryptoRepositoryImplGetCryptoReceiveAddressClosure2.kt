/*
 * Turns decoded crypto receive-address query data into a domain result by running the crypto
 * mapper and wrapping its output in Success. No reply is treated as an error here.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.crypto.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetCryptoReceiveAddressQuery
import com.drarino.domain.model.crypto.GetCryptoReceiveAddressData
import com.drarino.domain.model.util.DrarinoResult

internal class CryptoRepositoryImplGetCryptoReceiveAddressClosure2 :
    suspend (GetCryptoReceiveAddressQuery.Data) -> DrarinoResult<GetCryptoReceiveAddressData> {

    override suspend fun invoke(data: GetCryptoReceiveAddressQuery.Data): DrarinoResult<GetCryptoReceiveAddressData> =
        DrarinoResult.Success(data.mapToDomainModel())
}
