package com.drarino.domain.model.virtualcard

import com.drarino.domain.model.util.error.MessageError

/**
 * Outcome of asking for a new micro-deposit; messageError explains a rejection.
 */
data class ResendMicroDepositVD(
    val messageError: MessageError? = null
)
