package com.drarino.domain.model.security

/**
 * The applicant id and SDK token that start an identity capture.
 */
data class IxsafenToken(
    val applicantId: String? = null,
    val sdkToken: String? = null,
)
