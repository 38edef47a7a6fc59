package com.drarino.domain.model.credit

/**
 * Outcome of saving one step of the credit application flow: the server's message, status and result.
 */
data class SaveCreditFlowStep(
    val messageInfo: String? = null,
    val status: Int? = null,
    val result: Boolean? = null,
)
