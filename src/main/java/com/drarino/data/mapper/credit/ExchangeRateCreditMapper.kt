/*
 * Turns the GraphQL credit exchange-rate reply into the domain ExchangeRate: the public extension
 * unwraps getExchangeRateCredit and, only when a result is present, hands it to the private helper
 * below.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.GetExchangeRateCreditQuery
import com.drarino.domain.model.credit.ExchangeRate
import com.drarino.domain.model.credit.ExchangeRateResult

/**
 * Copies the rate and the converted amount one to one, with no rounding or conversion.
 */
private fun GetExchangeRateCreditQuery.Result.mapToDomainModel(): ExchangeRateResult =
    ExchangeRateResult(
        exchangeRate = exchangeRate,
        convertedAmount = convertedAmount
    )

/**
 * A reply without a result keeps result null.
 */
fun GetExchangeRateCreditQuery.Data.mapToDomainModel(): ExchangeRate =
    ExchangeRate(result = getExchangeRateCredit.result?.mapToDomainModel())
