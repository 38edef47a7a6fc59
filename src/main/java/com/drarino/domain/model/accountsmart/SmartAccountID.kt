package com.drarino.domain.model.accountsmart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A smart account as passed between screens; a navigation argument. idAccount holds the
 * account's currency id.
 */
@Parcelize
data class SmartAccountID(
    val tokenNumber: Long? = null,
    val idAccount: Int? = null,
    val accountNumber: String? = null,
    val ibanNumber: String? = null,
    val productDescription: String? = null,
    val customerId: Long? = null,
) : Parcelable
