package com.drarino.domain.model.profile

/**
 * The terms and conditions documents the user has signed.
 */
data class TermsAndConditionsSigned(
    val termsConditionsSigned: List<TermsAndConditionsSignedItem>
)
