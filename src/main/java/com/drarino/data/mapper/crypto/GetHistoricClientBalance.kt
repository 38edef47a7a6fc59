/*
 * Builds GetHistoricalClientBalance from two different queries. The client balance history maps
 * each entry through the private converter. The price history query reuses the same type, with
 * average price as the balance and timestamp as the date.
 */
package com.drarino.data.mapper.crypto

import com.drarino.data.networking.graphql.apollomodel.GetCryptoPriceHistoryQuery
import com.drarino.data.networking.graphql.apollomodel.GetHistoricClientBalanceQuery
import com.drarino.domain.model.crypto.GetHistoricalClientBalance
import com.drarino.domain.model.crypto.HistoricalBalanceClient

private fun GetHistoricClientBalanceQuery.HistoricalBalanceClient.mapToDomainModel(): HistoricalBalanceClient {
    return HistoricalBalanceClient(
        convertedBalance = this.convertedBalance.toString().toDouble(),
        date = this.date.toString()
    )
}

fun GetHistoricClientBalanceQuery.Data.mapToDomainModel(): GetHistoricalClientBalance {
    val historicalBalance = this.historicalBalanceClient.map {item ->
        item.mapToDomainModel()
    }

    return GetHistoricalClientBalance(
        historicalBalanceClient = historicalBalance
    )
}

fun GetCryptoPriceHistoryQuery.Data.mapToDomainModel(): GetHistoricalClientBalance {
    return GetHistoricalClientBalance(
        historicalBalanceClient = this.cryptoHistoricalPrice.items.map {item ->
            HistoricalBalanceClient(
                convertedBalance = item.average_price.toDouble(),
                date = item.timestamp
            )
        }
    )
}
