/*
 * Maps the balance query into a BalanceCryptoAccount and replaces a missing balanceCryptoAccount
 * node with defaults: status 0, not out of service, global balance 0.0 and an empty item list.
 * Each item is converted by the private Item mapper.
 */
package com.drarino.data.mapper.crypto

import com.drarino.data.networking.graphql.apollomodel.GetBalanceCryptoAccountQuery
import com.drarino.domain.model.balance.BalanceCryptoAccount
import com.drarino.domain.model.balance.BalanceCryptoAccountItems

fun GetBalanceCryptoAccountQuery.Data.mapToDomainModel(): BalanceCryptoAccount {

    val status = this.balanceCryptoAccount?.status ?: 0
    val message = this.balanceCryptoAccount?.message
    val isOutOfService = this.balanceCryptoAccount?.outOfService ?: false
    val globalBalance =
        this.balanceCryptoAccount?.globalBalance?.toString()?.toDoubleOrNull() ?: 0.0
    // toString is applied after the safe call, so a missing node or value yields the text "null"
    // here rather than a default.
    val investedBalance = this.balanceCryptoAccount?.investedBalance.toString()
    val percentageInvested = this.balanceCryptoAccount?.percentageInvested.toString()
    val items = this.balanceCryptoAccount?.items?.map { item ->
        item.mapToDomainModel()
    } ?: listOf()

    return BalanceCryptoAccount(
        status = status,
        message = message,
        outOfService = isOutOfService,
        globalBalance = globalBalance,
        investedBalance = investedBalance,
        percentageInvested = percentageInvested,
        items = items)
}

private fun GetBalanceCryptoAccountQuery.Item.mapToDomainModel(): BalanceCryptoAccountItems {
    return BalanceCryptoAccountItems(
        abbreviationCurrency = this.asset.toString(),
        availableCurrency = this.available.toString().toDouble(),
        descriptionCurrency = this.trading.toString(),
        imageProductCurrency = this.descriptionCurrency.toString(),
        balanceDollars = this.balanceDollars.toString().toDouble(),
        investedBalanceCurrency = this.investedBalanceCurrency.toString(),
        percentageInvestedCurrency = this.percentageInvestedCurrency.toString(),
        priceOfTheDay = this.priceOfTheDay.toString().toDouble(),
        url_image = this.url_image.toString(),
        crypto_network = this.crypto_network.toString(),
        network = this.network.toString()
        )
}
