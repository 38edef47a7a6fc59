package com.drarino.domain.model.accountsmart

import com.drarino.domain.model.util.error.MessageError

/**
 * Outcome of a payment from a Visa card into a smart account: its reference number, or the
 * backend's message when it refused.
 */
data class VisaSmartPayment(
    val referenceNumber: String? = null,
    val messageError: MessageError? = null,
)
