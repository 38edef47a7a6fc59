/*
 * Turns a Paxos charges query result into domain charge data, mapping each list element through
 * the private item mapper, which copies ids and parses amounts into doubles.
 */
package com.drarino.data.mapper.crypto

import com.drarino.data.networking.graphql.apollomodel.GetPaxosChargesQuery
import com.drarino.domain.model.crypto.GetPaxosChargeData
import com.drarino.domain.model.crypto.GetPaxosChargeItem

/**
 * Keeps list order; an empty list gives empty sellHQRCharges.
 */
fun GetPaxosChargesQuery.Data.mapToDomainModel(): GetPaxosChargeData =
    GetPaxosChargeData(sellHQRCharges = this.cryptoChargeList.map { it.mapToDomainModel() })

private fun GetPaxosChargesQuery.CryptoChargeList.mapToDomainModel(): GetPaxosChargeItem =
    GetPaxosChargeItem(
        id = this.id,
        transactionId = this.transaction,
        key = this.key,
        startAmount = this.startAmount.toString().toDouble(),
        finalAmount = this.finalAmount.toString().toDouble(),
        value = this.value.toString().toDouble(),
        type = this.type,
    )
