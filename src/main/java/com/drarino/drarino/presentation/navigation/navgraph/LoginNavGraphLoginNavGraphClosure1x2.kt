/*
 * Renders the maintenance screen as a navigation destination. When it asks to move on, every entry
 * up to and including popTo is removed and then the given route is pushed, so back cannot reach
 * the removed screens.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.maintenance.MaintenanceScreen

internal class LoginNavGraphLoginNavGraphClosure1x2(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        MaintenanceScreen(navigateTo = { navController.navigate(it.route) { popUpTo(it.popTo) { inclusive = true } } })
    }
}
