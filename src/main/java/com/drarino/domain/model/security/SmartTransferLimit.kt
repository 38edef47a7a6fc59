package com.drarino.domain.model.security

/**
 * A transaction limit of the smart account: its code, description and amount.
 */
data class SmartTransferLimit(
    val codigo: String? = null,
    val descripcion: String? = null,
    val monto: Double? = null,
)
