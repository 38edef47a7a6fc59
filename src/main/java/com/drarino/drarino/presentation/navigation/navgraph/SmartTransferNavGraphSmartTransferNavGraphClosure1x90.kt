/*
 * Hosts Transfer365AmountScreen as a navigation destination, mapping its navigate callback to a
 * route push and its popBack callback to a result hand-off plus pop.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.transfer.transfer365.amount.Transfer365AmountScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x90(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The hand-off writes isRestart under "previous_is_restart" and homeState under
        // "home_state" on the popTo entry. It then pops everything above that entry without saving
        // state. popTo must already be on the back stack, or getBackStackEntry throws.
        Transfer365AmountScreen(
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
