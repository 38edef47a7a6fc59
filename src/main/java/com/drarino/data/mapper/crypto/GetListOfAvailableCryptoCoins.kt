/*
 * Maps the market price query into MarketCryptoCoin entries, one for each cryptoMarketPrice
 * element in response order. Text fields are copied as they are, while priority and currentPrice
 * are parsed from their text form.
 */
package com.drarino.data.mapper.crypto

import com.drarino.data.networking.graphql.apollomodel.GetAvailableListOfCryptoCoinsQuery
import com.drarino.domain.model.crypto.GetListOfAvailableCryptoCoins
import com.drarino.domain.model.crypto.MarketCryptoCoin

fun GetAvailableListOfCryptoCoinsQuery.Data.mapToDomainModel(): GetListOfAvailableCryptoCoins {
    return GetListOfAvailableCryptoCoins(
        marketCoins = this.cryptoMarketPrice.map { element ->
            element.mapToDomainModel()
        }
    )
}

fun GetAvailableListOfCryptoCoinsQuery.CryptoMarketPrice.mapToDomainModel(): MarketCryptoCoin {
    return MarketCryptoCoin(
        name = this.description,
        baseAsset = this.baseAsset,
        amountChange = this.amountchange,
        percentageChange = this.percentChange,
        priority = this.priority.toString().toInt(),
        currentPrice = this.currentPrice.toString().toDouble(),
        imageProduct = this.url_image,
        historico = this.historico,
        crypto_network = this.crypto_network?: "",
        network = this.network?: ""

    )
}
