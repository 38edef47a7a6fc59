/*
 * Maps the receive-address query into GetCryptoReceiveAddressData by wrapping its single deposit
 * address node.
 */
package com.drarino.data.mapper.crypto

import com.drarino.data.networking.graphql.apollomodel.GetCryptoReceiveAddressQuery
import com.drarino.domain.model.crypto.CryptoReceiveAddress
import com.drarino.domain.model.crypto.GetCryptoReceiveAddressData

fun GetCryptoReceiveAddressQuery.Data.mapToDomainModel(): GetCryptoReceiveAddressData {
   return GetCryptoReceiveAddressData(
        depositAddress = this.depositAddress.mapToDomainModel()
    )
}

/**
 * Values are copied without conversion or defaults; only crypto_network is renamed to
 * cryptoNetwork.
 */
fun GetCryptoReceiveAddressQuery.DepositAddress.mapToDomainModel() : CryptoReceiveAddress {
    return CryptoReceiveAddress(
        id = this.id,
        address = this.address,
        cryptoNetwork = this.crypto_network
    )
}
