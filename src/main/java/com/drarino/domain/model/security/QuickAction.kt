package com.drarino.domain.model.security

/**
 * One quick action: icon id, product type, name and the flow it opens.
 */
data class QuickAction(
    val idIcon: Int? = null,
    val idProduct: Int? = null,
    val name: String? = null,
    val workFlow: String? = null,
)
