package com.drarino.drarino.presentation.util.catalog

import androidx.annotation.DrawableRes

import com.drarino.drarino.R

/**
 * The currencies of the accounts: the backend's id, the ISO code accounts carry ([currency]) and
 * the one disbursements and exchange pairs use ([disbursementValue]), the symbol amounts show, the
 * name and symbol shown for a SMART account, and the icon of an account in that currency.
 */
enum class CurrencyType(
    val id: Int,
    val currency: String,
    val disbursementValue: String,
    val symbol: String,
    val currencyName: String,
    val myAccountSmartSymbol: String,
    @DrawableRes val accountIcon: Int,
) {
    Colon(1, "CRC", "CRC", "₡", "Colones", "₡", R.drawable.ic_account_new),
    Dollar(2, "USD", "USD", "$", "Dólares", "$", R.drawable.ic_account_new),
}
