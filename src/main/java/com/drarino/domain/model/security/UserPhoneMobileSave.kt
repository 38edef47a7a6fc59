package com.drarino.domain.model.security

/**
 * The status of saving the user's phone and wallet card.
 */
data class UserPhoneMobileSave(
    val status: Int? = null,
)
