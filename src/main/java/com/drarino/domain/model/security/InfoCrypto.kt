package com.drarino.domain.model.security

/**
 * The user's crypto account: status, signature status, whether the profile is enabled, and wording.
 */
data class InfoCrypto(
    val status: Int? = null,
    val statusFirm: Int? = null,
    val profileEnable: Boolean? = null,
    val wording: Wording? = null,
)
