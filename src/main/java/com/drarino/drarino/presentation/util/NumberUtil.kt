package com.drarino.drarino.presentation.util

import java.math.BigDecimal
import java.math.RoundingMode

/** The amount rounded half up to two decimals. */
fun Double.formattedTwoDecimalsNumber(): Double = BigDecimal.valueOf(this).setScale(2, RoundingMode.HALF_UP).toDouble()

/** The crypto amount rounded half up to eight decimals. */
fun Double.roundToEightDecimals(): Double = BigDecimal.valueOf(this).setScale(8, RoundingMode.HALF_UP).toDouble()

/** The crypto amount as a user reads it: rounded to eight decimals, in plain digits, e.g. "0.0005". */
fun Double.formattedCryptoAmount(): String = roundToEightDecimals().toBigDecimal().stripTrailingZeros().toPlainString()

/** A status flag of the backend, where 1 means yes. */
fun Int.getBoolean(): Boolean = this == 1
