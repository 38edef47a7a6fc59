/*
 * Shows the schedule list screen as a navigation destination, forwarding its callbacks to the
 * NavHostController and, on pop, also flagging the target entry with "navigate_to_smart".
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.schedulelist.ScheduleListScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x82(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // popBack writes three keys to the popTo entry's savedStateHandle: isRestart, homeState
        // and a constant true under "navigate_to_smart". It then pops down to that entry without
        // removing it. The sibling destinations set only the first two keys.
        ScheduleListScreen(
            navigate = { navigateState ->
                navController.navigate(navigateState.route)
            },
            popBack = { popState ->
                navController.getBackStackEntry(popState.popTo)
                    .savedStateHandle["previous_is_restart"] = popState.isRestart
                navController.getBackStackEntry(popState.popTo)
                    .savedStateHandle["home_state"] = popState.homeState
                navController.getBackStackEntry(popState.popTo)
                    .savedStateHandle["navigate_to_smart"] = true
                navController.popBackStack(
                    route = popState.popTo,
                    inclusive = false,
                    saveState = false,
                )
            },
        )
    }
}
