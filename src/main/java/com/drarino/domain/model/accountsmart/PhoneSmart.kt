package com.drarino.domain.model.accountsmart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A contact's smart account reached by phone, the destination of a smart-to-contact transfer; a
 * navigation argument. number, titular and accountNumber read smartPhone, nameAccount and
 * acountNumber.
 */
@Parcelize
data class PhoneSmart(
    val smartPhone: String? = null,
    val nameAccount: String? = null,
    val institution: String? = null,
    val identification: String? = null,
    val acountNumber: String? = null,
    val email: String? = null,
    val currencyId: String? = null,
    val currency: String? = null,
    val cvu: String? = null,
    val contactId: String? = null,
) : Parcelable
