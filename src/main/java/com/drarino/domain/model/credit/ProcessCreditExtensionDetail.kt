package com.drarino.domain.model.credit

import com.drarino.domain.model.util.error.MessageError

/**
 * Outcome of processing a credit extension: the operation reference, or the server's message on a
 * non-zero status.
 */
data class ProcessCreditExtensionDetail(
    val reference: String? = null,
    val messageError: MessageError? = null,
)
