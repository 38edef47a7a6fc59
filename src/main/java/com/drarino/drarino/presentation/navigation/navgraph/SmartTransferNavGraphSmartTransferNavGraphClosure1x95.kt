/*
 * Hosts TransferScheduled365AmountScreen in the navigation graph and turns its navigate and
 * popBack requests into NavHostController calls.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.amount.TransferScheduled365AmountScreen

/**
 * Like a lambda, an instance of this composable function type can be given to a graph as
 * destination content; the controller it holds is its only state.
 */
internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x95(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // popBack sets both result keys on the popTo entry before popping, since that entry
        // survives the non-inclusive pop and becomes current. A popTo missing from the stack makes
        // getBackStackEntry throw.
        TransferScheduled365AmountScreen(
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
