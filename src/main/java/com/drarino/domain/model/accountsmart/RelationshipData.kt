package com.drarino.domain.model.accountsmart

/**
 * The relationship catalog of the beneficiaries step.
 */
data class RelationshipData(
    val data: List<Relationship?>? = null,
)

/**
 * One relationship option. No caller reads a field of it yet.
 */
class Relationship
