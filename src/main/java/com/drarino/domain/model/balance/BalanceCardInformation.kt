package com.drarino.domain.model.balance

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The Visa card details (information) with the card's loan data: floating balance, unblock
 * permission, disbursement commission, rate, term, holder name, remission and state.
 */
@Parcelize
data class BalanceCardInformation(
    val information: CardInformation? = null,
    val floatingBalance: Double? = null,
    val allowsUnblock: Boolean? = null,
    val disbursementCommission: Double? = null,
    val interestRate: Double? = null,
    val term: Int? = null,
    val fullName: String? = null,
    val remission: String? = null,
    val state: String? = null,
) : Parcelable
