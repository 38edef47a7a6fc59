/*
 * Supplies the destination content for ScheduledTransferSummaryScreen. Its first callback does
 * plain forward navigation, and its second stores two values in the target entry's
 * savedStateHandle and then pops to that entry.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.summary.ScheduledTransferSummaryScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x111(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope, backStackEntry: NavBackStackEntry
    ) {
        ScheduledTransferSummaryScreen({
            navController.navigate(it.route)
        }, {
            // Hand the restart flag and home state back to the target entry before popping to it
            navController.getBackStackEntry(it.popTo).savedStateHandle.set(
                key = "previous_is_restart", value = it.isRestart
            )
            // Both writes happen before the pop and go to the entry that is left on top
            // afterwards, so the values are in place when that entry is shown again.
            navController.getBackStackEntry(it.popTo).savedStateHandle.set(
                key = "home_state", value = it.homeState
            )
            navController.popBackStack(it.popTo, false, false)
        })
    }
}
