/*
 * Supplies destination content that renders EditFavoriteCRScreen. Its callbacks become either a
 * forward push of a route, or a return that stores a restart flag and home state on an earlier
 * entry and then pops to it.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.transfer.smart.favorite.account.cr.EditFavoriteCRScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x131(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope, backStackEntry: NavBackStackEntry
    ) {
        EditFavoriteCRScreen({
            navController.navigate(it.route)
        }, {
            // Hand the restart flag and home state back to the target entry before popping to it
            navController.getBackStackEntry(it.popTo).savedStateHandle.set(
                key = "previous_is_restart", value = it.isRestart
            )
            // The entry is looked up again for each write. If it.popTo names no entry on the
            // stack, getBackStackEntry throws IllegalArgumentException before anything is popped.
            navController.getBackStackEntry(it.popTo).savedStateHandle.set(
                key = "home_state", value = it.homeState
            )
            navController.popBackStack(it.popTo, false, false)
        })
    }
}
