package com.drarino.domain.model.accountsmart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One saved ACH (Transfer 365) destination account, as the add, delete and list mappers build it.
 * Parcelable so that it can travel as a navigation argument to the transfer screens.
 */
@Parcelize
data class ACHAccount(
    val accountForAchTransferId: Int? = null,
    val accountNumber: String? = null,
    val description: String? = null,
    val accountCategory: String? = null,
    val titularName: String? = null,
    val destinationBankDescription: String? = null,
    val notificationEmail: String? = null,
    val destinationAccountCurrency: Int? = null,
    val destinationBankId: Int? = null,
    val typeAccountId: Int? = null,
    val isFavorite: Boolean? = null,
    val identificacionNumber: Int? = null,
    val amount: Double? = null,
    val reason: String? = null,
) : Parcelable
