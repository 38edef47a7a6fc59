package com.drarino.domain.model.credit

/**
 * Outcome of a credit payment: status, message and detail, SINPE rejection code and reason, the
 * internal response messages and reference, and the SINPE reference.
 */
data class ProcessPaymentList(
    val status: String = "",
    val message: String = "",
    val detail: String = "",
    val rejectionCodeSinpe: String? = null,
    val rejectionReasonSinpe: String? = null,
    val internalResponseMessage: String? = null,
    val internalResponseMessageInternal: String? = null,
    val internalReferenceNumber: String? = null,
    val sinpeReferenceNumber: String? = null,
)
