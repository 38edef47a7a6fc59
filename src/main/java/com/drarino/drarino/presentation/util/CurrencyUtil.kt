package com.drarino.drarino.presentation.util

import com.drarino.drarino.presentation.util.catalog.CurrencyType

/** The currency whose backend id is [id]. */
fun getCurrencyFromId(id: Int): CurrencyType? = CurrencyType.entries.firstOrNull { it.id == id }

/** The currency whose backend id [id] spells, e.g. "1". */
fun getCurrencyFromId(id: String): CurrencyType? = id.toIntOrNull()?.let { getCurrencyFromId(it) }

/** The currency whose code is [value], e.g. "CRC". */
fun getCurrencyFromValue(value: String): CurrencyType? = CurrencyType.entries.firstOrNull { it.currency == value }

/** The symbol of the currency this code names, or the code itself when it is not one of the app's. */
val String.currencySymbol: String
    get() = getCurrencyFromValue(this)?.symbol ?: this
