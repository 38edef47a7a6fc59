package com.drarino.domain.model.accountsmart

import com.drarino.domain.model.util.error.MessageError

/**
 * Outcome of a SINPE transfer: its reference number, or the backend's message when it refused.
 */
data class SinpeTransferResult(
    val referenceNumber: String? = null,
    val messageError: MessageError? = null,
)
