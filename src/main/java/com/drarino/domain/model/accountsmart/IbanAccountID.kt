package com.drarino.domain.model.accountsmart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An IBAN (SINPE) account chosen as the origin of a payment into a smart account; a navigation
 * argument.
 */
@Parcelize
data class IbanAccountID(
    val sinpeAccount: String? = null,
    val bank: String? = null,
    val currencyId: Int? = null,
) : Parcelable
