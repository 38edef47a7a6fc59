package com.drarino.domain.model.balance

/**
 * One credit product of the balance: its per-currency summaries (resumen), credit limit, promissory
 * note, term and automatic-debit flags, named as the backend names them.
 */
data class BalanceCredit(
    val resumen: List<Summary>? = null,
    val limite_credito: Double? = null,
    val pagare: String = "",
    val limite_credito_label: String = "",
    val plazo: String = "",
    val aplica_Debito_Aut: Boolean? = null,
    val debito_Aut_Activo: Boolean? = null,
    val expired_Debito_Aut_Card: Boolean? = null,
)
