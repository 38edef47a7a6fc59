package com.drarino.domain.model.credit

import com.drarino.domain.model.util.error.MessageError

/**
 * A saved credit-extension detail: commission, quotas with and without interest, selected amount,
 * next payment date, the flow-control id and the server's status message.
 */
data class CreditExtensionDetail(
    val totalCommission: Double? = null,
    val totalFeeWithInterest: Double? = null,
    val totalFeeWithoutInterest: Double? = null,
    val amountSelected: Double? = null,
    val nextPaymentDateString: String = "",
    val controlFlow: Int = 0,
    val messageError: MessageError? = null,
)
