package com.drarino.domain.model.accountsmart

/**
 * The relationship catalog of the beneficiaries step.
 */
data class RelationshipData(
    val data: List<Relationship?>? = null,
)

/**
 * One relationship option.
 */
data class Relationship(
    val id: Int? = null,
    val description: String? = null,
)
