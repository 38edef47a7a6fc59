package com.drarino.domain.model.virtualcard

import com.drarino.domain.model.util.error.MessageError

/**
 * Outcome of verifying a card with its micro-deposit amount; messageError explains a rejection.
 */
data class MicroDepositVD(
    val messageError: MessageError? = null
)
