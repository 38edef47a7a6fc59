/*
 * Maps a transfer commission query result into domain fee data; the public Data mapper wraps the
 * single transferFee object after the private mapper parses its fee parts into doubles.
 */
package com.drarino.data.mapper.crypto

import com.drarino.data.networking.graphql.apollomodel.GetTransferCommissionQuery
import com.drarino.domain.model.crypto.GetTransferFee
import com.drarino.domain.model.crypto.GetTransferFeeData

private fun GetTransferCommissionQuery.TransferFee.mapToDomainModel() =
    GetTransferFee(
        id = this.id,
        fee = this.fee,
        internalFee = this.internal_fee.toString().toDouble(),
        taxAmount = this.taxAmount.toString().toDouble(),
        expiresAt = this.expires_at,
        totalFee = this.totalFee.toString().toDouble(),
    )

fun GetTransferCommissionQuery.Data.mapToDomainModel() =
    GetTransferFeeData(this.transferFee.mapToDomainModel())
