package com.drarino.domain.model.accountsmart

/**
 * One beneficiary of a smart-account application, sent with the global request: who they are and
 * their relationship with the user (an id of the relationship catalog).
 */
data class Beneficiary(
    val fullName: String = "",
    val identification: String = "",
    val idRelationship: Int? = null,
    val relationship: String = "",
)
