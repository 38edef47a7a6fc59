package com.drarino.domain.model.virtualcard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One of the client's registered Visa Direct cards: id, masked number, expiry, whether it is
 * verified, and its detail text. Parcelable because it travels as a navigation argument.
 */
@Parcelize
data class CardVisaDirect(
    val idCard: Int? = null,
    val cardMaskedNumber: String? = null,
    val expirationMonth: String? = null,
    val expirationYear: String? = null,
    val verified: Boolean? = null,
    val detail: String? = null
) : Parcelable
