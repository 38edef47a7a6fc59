package com.drarino.domain.model.accountsmart

/**
 * The latest movements of one smart account; accountToken is set by the caller to tell accounts
 * apart.
 */
data class SmartMovementsResult(
    var accountToken: Long? = null,
    val movements: List<SmartMovement>? = null,
)
