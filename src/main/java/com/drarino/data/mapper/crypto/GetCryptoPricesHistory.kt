/*
 * Maps the historical price query into GetHistoricalCurrencyPrices by passing the price node
 * positionally, then mapping each item to a price and timestamp pair, with no defaults or
 * conversion.
 */
package com.drarino.data.mapper.crypto

import com.drarino.data.networking.graphql.apollomodel.GetHistoricalCurrencyPricesQuery
import com.drarino.domain.model.crypto.CryptoHistoricalPrice
import com.drarino.domain.model.crypto.CurrencyHistoricPrice
import com.drarino.domain.model.crypto.GetHistoricalCurrencyPrices

fun GetHistoricalCurrencyPricesQuery.Data.mapToDomainModel(): GetHistoricalCurrencyPrices {
    return GetHistoricalCurrencyPrices(
        this.cryptoHistoricalPrice.mapToDomainModel()
    )
}

fun GetHistoricalCurrencyPricesQuery.CryptoHistoricalPrice.mapToDomainModel() : CryptoHistoricalPrice {
    // Item order from the response is kept, and total_count is copied independently of the size of
    // this list.
    val items = this.items.map {  item ->
        item.mapToDomainModel()
    }

    return CryptoHistoricalPrice(
        items = items,
        totalCount = this.total_count
    )
}

private fun GetHistoricalCurrencyPricesQuery.Item.mapToDomainModel() : CurrencyHistoricPrice {
    return CurrencyHistoricPrice(
        price = this.average_price,
        timestamp = this.timestamp
    )
}
