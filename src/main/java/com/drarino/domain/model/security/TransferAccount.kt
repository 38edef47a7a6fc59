package com.drarino.domain.model.security

/**
 * The bank account that credit payments are transferred to, with bank, type and beneficiary.
 */
data class TransferAccount(
    val numeroCuenta: String? = null,
    val banco: String? = null,
    val tipoTransferencia: String? = null,
    val nombreBeneficiario: String? = null,
)
