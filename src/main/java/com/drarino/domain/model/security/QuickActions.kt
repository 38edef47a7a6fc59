package com.drarino.domain.model.security

/**
 * The quick actions of the home screen, in server order.
 */
data class QuickActions(
    val quickActions: List<QuickAction> = emptyList(),
)
