/*
 * Hosts SmartAdd365AccountScreen in the navigation graph and passes its navigate and popBack
 * requests to the NavHostController.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.transfer.transfer365.addaccount.SmartAdd365AccountScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x86(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // navigate pushes the route as is. popBack stores isRestart and homeState on the popTo
        // entry first. After popBackStack, the screens above are gone with saveState false, and
        // popTo, kept by inclusive false, is what reads them. getBackStackEntry throws if popTo is
        // not on the stack.
        SmartAdd365AccountScreen(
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
