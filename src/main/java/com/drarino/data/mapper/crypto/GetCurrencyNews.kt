/*
 * Maps the news query into CryptoCurrencyNews. The feed node keeps its information and title and
 * turns each result into a New, preserving order without filtering or defaults.
 */
package com.drarino.data.mapper.crypto

import com.drarino.data.networking.graphql.apollomodel.GetCryptoCurrencyNewsQuery
import com.drarino.domain.model.crypto.CryptoCurrencyNews
import com.drarino.domain.model.crypto.CryptoNewsFeed
import com.drarino.domain.model.crypto.New

fun GetCryptoCurrencyNewsQuery.Data.mapToDomainModel(): CryptoCurrencyNews {
    return CryptoCurrencyNews(
        cryptoNewsFeed = this.cryptoNewsFeed.mapToDomainModel()
    )
}

private fun GetCryptoCurrencyNewsQuery.CryptoNewsFeed.mapToDomainModel(): CryptoNewsFeed {
    return CryptoNewsFeed(
        information = this.information,
        result = this.result.map {
            it.mapToDomainModel()
        },
        title = this.title
    )
}

/**
 * Only link and title are carried into New.
 */
private fun GetCryptoCurrencyNewsQuery.Result.mapToDomainModel(): New {
    return New(
        link = this.link,
        title = this.title
    )
}
