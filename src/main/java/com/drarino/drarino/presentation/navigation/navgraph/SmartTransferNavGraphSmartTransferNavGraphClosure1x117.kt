/*
 * Supplies a navigation destination that renders SmartTransferFavoriteSVScreen. The screen reports
 * either a route to push forward, or a pop target with a restart flag and home state that are
 * stored on that target before the back stack is popped to it.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.transfer.smart.favorite.account.SmartTransferFavoriteSVScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x117(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope, backStackEntry: NavBackStackEntry
    ) {
        SmartTransferFavoriteSVScreen({
            navController.navigate(it.route)
        }, {
            // Hand the restart flag and home state back to the target entry before popping to it
            navController.getBackStackEntry(it.popTo).savedStateHandle.set(
                key = "previous_is_restart", value = it.isRestart
            )
            navController.getBackStackEntry(it.popTo).savedStateHandle.set(
                key = "home_state", value = it.homeState
            )
            // Leaves the popTo entry on top (inclusive = false) and discards, rather than saves,
            // the state of the entries popped above it.
            navController.popBackStack(it.popTo, false, false)
        })
    }
}
