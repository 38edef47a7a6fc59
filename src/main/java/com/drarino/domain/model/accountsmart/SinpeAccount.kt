package com.drarino.domain.model.accountsmart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One SINPE (IBAN) account registered by the user; a navigation argument.
 */
@Parcelize
data class SinpeAccount(
    val accountId: Int? = null,
    val sinpeAccount: String? = null,
    val currencyId: Int? = null,
) : Parcelable
