package com.drarino.domain.model.security

/**
 * The smart-account section of the configuration: deposit and transfer methods and transaction
 * limits.
 */
data class AccountSmart(
    val activo: Boolean? = null,
    val metodoAbono: List<PaymentMethod> = emptyList(),
    val metodoTransferencia: List<PaymentMethod> = emptyList(),
    val limiteTransacion: List<SmartTransferLimit?>? = null,
)
