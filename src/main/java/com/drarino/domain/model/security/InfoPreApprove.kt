package com.drarino.domain.model.security

/**
 * A pre-approved credit request: amount, signature status, current step and offered products.
 */
data class InfoPreApprove(
    val idUserRequest: Int,
    val status: Int? = null,
    val amount: Float,
    val statusFirm: Int? = null,
    val currentStep: String? = null,
    val infoProducts: List<Product>? = null,
    val idPrintDocument: Long = 0,
    val crosseling: Boolean? = null,
)
