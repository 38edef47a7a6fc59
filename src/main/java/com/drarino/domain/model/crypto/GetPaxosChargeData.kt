package com.drarino.domain.model.crypto

/**
 * The charges that apply to selling crypto, in server order.
 */
data class GetPaxosChargeData(
    val sellHQRCharges: List<GetPaxosChargeItem>
)
