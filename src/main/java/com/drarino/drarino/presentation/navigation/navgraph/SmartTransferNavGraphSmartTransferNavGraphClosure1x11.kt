/*
 * Serves as a navigation destination's content by showing SmartTransferIbanScreen. Its
 * forward-navigation callback pushes a route, and its return callback passes a restart flag and
 * home state to an earlier entry before popping to it.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.transfer.iban.account.SmartTransferIbanScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x11(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope, backStackEntry: NavBackStackEntry
    ) {
        SmartTransferIbanScreen({
            navController.navigate(it.route)
        }, {
            // Hand the restart flag and home state back to the target entry before popping to it
            navController.getBackStackEntry(it.popTo).savedStateHandle.set(
                key = "previous_is_restart", value = it.isRestart
            )
            // getBackStackEntry throws IllegalArgumentException when no entry matching it.popTo is
            // on the back stack, so the return callback needs that screen to be present.
            navController.getBackStackEntry(it.popTo).savedStateHandle.set(
                key = "home_state", value = it.homeState
            )
            navController.popBackStack(it.popTo, false, false)
        })
    }
}
