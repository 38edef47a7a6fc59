package com.drarino.domain.model.accountsmart

/**
 * The user's phone contacts that hold a smart account.
 */
data class PhonesResult(
    val phones: List<PhoneSmart?>? = null,
)
