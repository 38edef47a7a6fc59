package com.drarino.domain.model.security

/**
 * The password rules (data) with the status, message and detail of the call (0 and "" when
 * missing).
 */
data class ValidatePasswordStructure(
    val data: String? = null,
    val status: Int = 0,
    val message: String = "",
    val detail: String = "",
)
