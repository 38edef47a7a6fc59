/*
 * Maps a sell mutation result into domain data in three nested steps: the Data mapper wraps the
 * sellHQR mapping, which copies status and message and maps the optional result, whose amounts are
 * parsed into doubles.
 */
package com.drarino.data.mapper.crypto

import com.drarino.data.networking.graphql.apollomodel.SellCryptoCurrencyMutation
import com.drarino.domain.model.crypto.SellCryptoCurrencyHQRData
import com.drarino.domain.model.crypto.SellCryptoCurrencyResult
import com.drarino.domain.model.crypto.SellHQRResponse

private fun SellCryptoCurrencyMutation.Result.mapToDomainModel(): SellCryptoCurrencyResult =
    SellCryptoCurrencyResult(
        sysdeTransactionNumber = this.sysdeTransactionNumber,
        paxosSendTransferId = this.paxosSendTransferId,
        paxosReceivedTransferId = this.paxosReceivedTransferId,
        paxosIdOrder = this.paxosIdOrder,
        orderComplete = this.orderComplete,
        filledAmount = this.filledAmount.toString().toDouble(),
        averagePrice = this.averagePrice.toString().toDouble(),
        status = this.status,
        taxAmount = this.taxAmount.toString().toDouble(),
        comissionAmount = this.comissionAmount.toString().toDouble()
    )

private fun SellCryptoCurrencyMutation.SellHQR.mapToDomainModel(): SellHQRResponse =
    SellHQRResponse(
        status = this.status,
        message = this.message,
        result = this.result?.mapToDomainModel()
    )

fun SellCryptoCurrencyMutation.Data.mapToDomainModel(): SellCryptoCurrencyHQRData =
    SellCryptoCurrencyHQRData(this.sellHQR.mapToDomainModel())
