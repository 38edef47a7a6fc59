/*
 * Converts the buy mutation's Apollo response into domain objects, with one extension function for
 * each nesting level. Data delegates to BuyHQR, which calls the Result mapper only when a result
 * is present.
 */
package com.drarino.data.mapper.crypto

import com.drarino.data.networking.graphql.apollomodel.BuyCryptoCurrencyHQRMutation
import com.drarino.domain.model.crypto.BuyCryptoCurrencyData
import com.drarino.domain.model.crypto.BuyCryptoCurrencyResponse
import com.drarino.domain.model.crypto.BuyCryptoCurrencyResult

fun BuyCryptoCurrencyHQRMutation.Data.mapToDomainModel() : BuyCryptoCurrencyData {
    return BuyCryptoCurrencyData(
        buyCryptoCurrencyHQR = this.buyHQR.mapToDomainModel()
    )
}

/**
 * A missing result leaves buyCryptoCurrencyResult null while status and message are still copied,
 * so callers must handle that null.
 */
fun BuyCryptoCurrencyHQRMutation.BuyHQR.mapToDomainModel() : BuyCryptoCurrencyResponse {
    return BuyCryptoCurrencyResponse(
        outcome = this.status,
        message = this.message,
        buyCryptoCurrencyResult = this.result?.mapToDomainModel()
    )
}

fun BuyCryptoCurrencyHQRMutation.Result.mapToDomainModel() : BuyCryptoCurrencyResult {
    return BuyCryptoCurrencyResult(
        sysdeTransactionNumber = sysdeTransactionNumber,
        paxosSendTransferId = paxosSendTransferId,
        paxosReceivedTransferId = paxosReceivedTransferId,
        paxosIdOrder = paxosIdOrder,
        orderComplete = orderComplete,
        filledAmount = this.filledAmount.toString().toDouble(),
        averagePrice = this.averagePrice.toString().toDouble(),
        status = status,
        taxAmount = this.taxAmount.toString().toDouble(),
        commissionAmount = this.commissionAmount.toString().toDouble()
    )
}
