/*
 * Maps a deposit address validation mutation into a domain response: status and message come from
 * the nested validation object, and its optional result is mapped with missing text fields
 * defaulted.
 */
package com.drarino.data.mapper.crypto

import com.drarino.data.networking.graphql.apollomodel.ValidateDepositAddressMutation
import com.drarino.domain.model.crypto.ValidateDepositAddressResponse
import com.drarino.domain.model.crypto.ValidateDepositAddressResult

fun ValidateDepositAddressMutation.Data.mapToDomainModel(): ValidateDepositAddressResponse =
    ValidateDepositAddressResponse(
        status = this.validateDepositAddress.status,
        message = this.validateDepositAddress.message,
        data = this.validateDepositAddress.result?.mapToDomainModel(),
    )

fun ValidateDepositAddressMutation.Result.mapToDomainModel(): ValidateDepositAddressResult =
    ValidateDepositAddressResult(
        page = this.page,
        totalPages = this.totalPages,
        itemsOnPage = this.itemsOnPage,
        address = this.address ?: "",
        balance = this.balance ?: "",
        unconfirmedBalance = this.unconfirmedBalance ?: "",
        unconfirmedTxs = this.unconfirmedTxs,
        txs = this.txs,
        nonTokenTxs = this.nonTokenTxs,
    )
