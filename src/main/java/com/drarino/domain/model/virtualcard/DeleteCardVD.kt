package com.drarino.domain.model.virtualcard

import com.drarino.domain.model.util.error.MessageError

/**
 * The answer to deleting a card: isApproved is "true" when the card was removed; otherwise
 * messageError says why.
 */
data class DeleteCardVD(
    val isApproved: String? = null,
    val messageError: MessageError? = null,
)
