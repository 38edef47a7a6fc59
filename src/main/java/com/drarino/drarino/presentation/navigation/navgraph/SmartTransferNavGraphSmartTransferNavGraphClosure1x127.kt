/*
 * Provides the content of a navigation destination showing EditFavoriteCRScreen. A forward
 * callback pushes the given route, while a return callback writes previous_is_restart and
 * home_state into the savedStateHandle of the popTo entry and pops back to it.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.transfer.smart.favorite.account.cr.EditFavoriteCRScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x127(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope, backStackEntry: NavBackStackEntry
    ) {
        // The first lambda receives an object whose route is pushed onto the back stack above this
        // destination.
        EditFavoriteCRScreen({
            navController.navigate(it.route)
        }, {
            // Hand the restart flag and home state back to the target entry before popping to it
            navController.getBackStackEntry(it.popTo).savedStateHandle.set(
                key = "previous_is_restart", value = it.isRestart
            )
            navController.getBackStackEntry(it.popTo).savedStateHandle.set(
                key = "home_state", value = it.homeState
            )
            navController.popBackStack(it.popTo, false, false)
        })
    }
}
