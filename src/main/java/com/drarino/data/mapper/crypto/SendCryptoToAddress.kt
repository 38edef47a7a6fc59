/*
 * Maps a send-to-address mutation result into domain order data: the Data mapper wraps the
 * transfer order mapping, which keeps status, message and detail and maps the optional result;
 * that result copies ids and steps and parses amounts into doubles.
 */
package com.drarino.data.mapper.crypto

import com.drarino.data.networking.graphql.apollomodel.SendCryptoToAddressMutation
import com.drarino.domain.model.crypto.SendCryptoToAddressData
import com.drarino.domain.model.crypto.SendCryptoToAddressOrder
import com.drarino.domain.model.crypto.SendCryptoToAddressResult

private fun SendCryptoToAddressMutation.Result.mapToDomainModel(): SendCryptoToAddressResult =
    SendCryptoToAddressResult(
        sysdeTransactionNumber = this.sysdeTransactionNumber,
        paxosIdOrder = this.paxosIdOrder,
        paxosSendTransferId = this.paxosSendTransferId,
        paxosReceivedTransferId = this.paxosReceivedTransferId,
        steps = this.steps,
        orderComplete = this.orderComplete,
        filledAmount = this.filledAmount.toString().toDouble(),
        averagePrice = this.averagePrice.toString().toDouble(),
        status = this.status,
        commissionAmount = this.commissionAmount.toString().toDouble(),
        totalAmount = this.totalAmount.toString().toDouble(),
    )

private fun SendCryptoToAddressMutation.TransferOrder.mapToDomainModel(): SendCryptoToAddressOrder =
    SendCryptoToAddressOrder(
        result = this.result?.mapToDomainModel(),
        status = this.status,
        message = this.message,
        detail = this.detail,
    )

fun SendCryptoToAddressMutation.Data.mapToDomainModel(): SendCryptoToAddressData =
    SendCryptoToAddressData(this.transferOrder.mapToDomainModel())
