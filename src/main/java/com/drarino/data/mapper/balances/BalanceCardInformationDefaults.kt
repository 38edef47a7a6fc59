package com.drarino.data.mapper.balances

/**
 * The loan data of the Visa card that the balance replies do not carry: both card mappers fill
 * these fields of BalanceCardInformation with the same values, left empty.
 */
internal val SALDO_FLOTANTE: Double? = null
/**
 * All of these are null. Changing one changes the output of both card mappers at once.
 */
internal val PERMITE_DESBLOQUEO: Boolean? = null
internal val COMISION_DESEMBOLSO: Double? = null
internal val TASA_INTERES: Double? = null
internal val PLAZO: Int? = null
internal val NOMBRE_COMPLETO: String? = null
internal val REMISION: String? = null
internal val ESTADO: String? = null
