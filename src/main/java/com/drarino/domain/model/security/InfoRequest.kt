package com.drarino.domain.model.security

/**
 * The ids, step and status of a bank-account opening request.
 */
data class InfoRequest(
    val idRequestSysde: Long,
    val idRequestGlobal: Long,
    val currentStep: String? = null,
    val statusRequest: Int? = null,
)
