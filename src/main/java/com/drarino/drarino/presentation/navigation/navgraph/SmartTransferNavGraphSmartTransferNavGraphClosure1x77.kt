/*
 * Hosts the other-banks schedule screen in the navigation graph and routes its callbacks to the
 * NavHostController passed in.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.otherbanks.OtherBanksScheduleScreen

/**
 * The controller is the only state; it is captured once and used by every callback.
 */
internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x77(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // popBack hands results back through the target entry. isRestart and homeState go into the
        // popTo entry's savedStateHandle. Then every entry above it is popped without saving
        // state, leaving popTo on top to read them.
        OtherBanksScheduleScreen(
            navigate = { navigateState ->
                navController.navigate(navigateState.route)
            },
            popBack = { popState ->
                navController.getBackStackEntry(popState.popTo)
                    .savedStateHandle["previous_is_restart"] = popState.isRestart
                navController.getBackStackEntry(popState.popTo)
                    .savedStateHandle["home_state"] = popState.homeState
                navController.popBackStack(
                    route = popState.popTo,
                    inclusive = false,
                    saveState = false,
                )
            },
        )
    }
}
