/*
 * Maps send-to-address mutation data to the domain model and picks a Message or a Success result
 * from the transfer order status.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.crypto.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.SendCryptoToAddressMutation
import com.drarino.domain.model.crypto.SendCryptoToAddressData
import com.drarino.domain.model.util.DrarinoResult

internal class CryptoRepositoryImplSendCryptoToAddressClosure2 :
    suspend (SendCryptoToAddressMutation.Data) -> DrarinoResult<SendCryptoToAddressData> {

    // A non-zero status on the transfer order is reported as a message instead of a success
    override suspend fun invoke(data: SendCryptoToAddressMutation.Data): DrarinoResult<SendCryptoToAddressData> {
        // A null status counts the same as 0, so status 2 yields Message while status null or 0
        // yields Success.
        return if (data.transferOrder.status != null &&
            data.transferOrder.status != 0
        ) {
            DrarinoResult.Message(data.mapToDomainModel())
        } else {
            // Both branches map the same data, so only the result wrapper differs.
            DrarinoResult.Success(data.mapToDomainModel())
        }
    }
}
