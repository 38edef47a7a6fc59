package com.drarino.domain.model.crypto

/**
 * What the transfer commission query returns: the fee of one crypto send.
 */
data class GetTransferFeeData(
    val transferFee: GetTransferFee
)
