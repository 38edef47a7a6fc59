package com.drarino.domain.model.security

/**
 * The user's smart bank account: status, signature status, the opening request and its wording.
 */
data class InfoBankAccount(
    val statusFirm: Int? = null,
    val status: Int? = null,
    val infoRequest: InfoRequest,
    val wording: Wording? = null,
)
