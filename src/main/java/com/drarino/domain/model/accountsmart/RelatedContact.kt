package com.drarino.domain.model.accountsmart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A phone contact sent to the backend to find which contacts hold a smart account; a navigation
 * argument.
 */
@Parcelize
data class RelatedContact(
    val phoneNumber: String = "",
) : Parcelable
