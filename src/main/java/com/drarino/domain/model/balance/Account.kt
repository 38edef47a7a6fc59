package com.drarino.domain.model.balance

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One smart (savings) account of the balance: balances, interest, account and IBAN numbers, its
 * token, currency id, status and product description.
 */
@Parcelize
data class Account(
    val totalBalance: Double = 0.0,
    val currencyCode: String? = null,
    val gainedInterest: Double = 0.0,
    val accountNumber: String? = null,
    val accountStatus: Int? = null,
    val ibanAccountNumber: String? = null,
    val totalInterest: String = "",
    val tokenNumber: Long? = null,
    val idCurrencyAccount: Int? = null,
    val month: Int? = null,
    val customerId: Long? = null,
    val rate: Double? = null,
    val productDescription: String? = null,
) : Parcelable
