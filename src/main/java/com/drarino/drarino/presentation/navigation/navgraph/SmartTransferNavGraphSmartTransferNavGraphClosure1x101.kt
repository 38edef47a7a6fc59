/*
 * Provides the content of one navigation destination. It renders
 * TransferScheduledMobile365AccountScreen and maps its two callbacks onto the NavHostController:
 * one pushes a route, and the other writes two saved-state values into an earlier entry and pops
 * back to that entry.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.mobile365.TransferScheduledMobile365AccountScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x101(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope, backStackEntry: NavBackStackEntry
    ) {
        TransferScheduledMobile365AccountScreen({
            navController.navigate(it.route)
        }, {
            // Hand the restart flag and home state back to the target entry before popping to it
            navController.getBackStackEntry(it.popTo).savedStateHandle.set(
                key = "previous_is_restart", value = it.isRestart
            )
            navController.getBackStackEntry(it.popTo).savedStateHandle.set(
                key = "home_state", value = it.homeState
            )
            // With inclusive = false the target entry stays on the stack, so the values just
            // written remain there for it. The last false means the state of popped entries is not
            // saved.
            navController.popBackStack(it.popTo, false, false)
        })
    }
}
