/*
 * Builds the domain QuickActions from a QuickActionsQuery result by converting each server quick
 * action into a QuickAction.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.QuickActionsQuery
import com.drarino.domain.model.security.QuickAction
import com.drarino.domain.model.security.QuickActions

fun QuickActionsQuery.Data.mapToDomainModel(): QuickActions {
    val quickActions = this.quickActions
    // Order is preserved, and an empty server list gives QuickActions with an empty list.
    return QuickActions(quickActions = quickActions.map { quickAction -> quickAction.mapToDomainModel() })
}

/**
 * Renames the server fields idIcono, tipoProducto, nombre and flujo to idIcon, idProduct, name and
 * workFlow.
 */
fun QuickActionsQuery.QuickAction.mapToDomainModel(): QuickAction {
    return QuickAction(
        idIcon = this.idIcono,
        idProduct = this.tipoProducto,
        name = this.nombre,
        workFlow = this.flujo,
    )
}
