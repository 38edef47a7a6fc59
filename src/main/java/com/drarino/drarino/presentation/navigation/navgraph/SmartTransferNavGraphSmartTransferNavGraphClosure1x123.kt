/*
 * Provides the content of a navigation destination that shows SmartTransferFavoriteCRScreen. Its
 * navigate callback goes to NavHostController.navigate, and its return callback runs a
 * save-then-pop sequence on the entry named by popTo.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.transfer.smart.favorite.account.cr.SmartTransferFavoriteCRScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x123(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope, backStackEntry: NavBackStackEntry
    ) {
        SmartTransferFavoriteCRScreen({
            navController.navigate(it.route)
        }, {
            // Hand the restart flag and home state back to the target entry before popping to it
            navController.getBackStackEntry(it.popTo).savedStateHandle.set(
                key = "previous_is_restart", value = it.isRestart
            )
            navController.getBackStackEntry(it.popTo).savedStateHandle.set(
                key = "home_state", value = it.homeState
            )
            // Because the pop is non-inclusive, the entry that received previous_is_restart and
            // home_state stays on the stack and becomes the current destination.
            navController.popBackStack(it.popTo, false, false)
        })
    }
}
