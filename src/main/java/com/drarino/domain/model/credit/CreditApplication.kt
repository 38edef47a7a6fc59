package com.drarino.domain.model.credit

import com.drarino.domain.model.util.error.MessageError

/**
 * Outcome of saving a credit application: only the server's status, message and detail.
 */
data class CreditApplication(
    val messageError: MessageError? = null,
)
