package com.drarino.domain.model.credit

import com.drarino.domain.model.util.error.MessageError

/**
 * Outcome of saving a client's bank account: whether an existing account was updated, and the
 * server's status message.
 */
data class SaveClientBankAccount(
    val updateAccount: Boolean? = null,
    val messageError: MessageError? = null,
)
