/*
 * Renders SendScheduleScreen as a graph destination and connects it to the NavHostController. A
 * forward event pushes its route on top of the current stack. A back event writes the restart flag
 * and the home state into the savedStateHandle of the popTo entry.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.sendschedule.SendScheduleScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x55(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The pop is not inclusive, so the popTo entry becomes the top of the stack and keeps the
        // two values written just before the pop. popTo must already be on the stack, or
        // getBackStackEntry throws.
        SendScheduleScreen(
            onNavigate = {
                navController.navigate(it.route)
            }, onBackClick = {
                navController.getBackStackEntry(it.popTo).savedStateHandle["previous_is_restart"] =
                    it.isRestart
                navController.getBackStackEntry(it.popTo).savedStateHandle["home_state"] =
                    it.homeState
                navController.popBackStack(
                    it.popTo, inclusive = false, saveState = false
                )
            })
    }
}
