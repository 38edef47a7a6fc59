package com.drarino.domain.model.security

/**
 * The credit section of the configuration: whether it is active, payment methods and the transfer
 * account.
 */
data class Credit(
    val activo: Boolean? = null,
    val metodoPago: List<PaymentMethod> = emptyList(),
    val cuentaTransferencia: TransferAccount,
)
