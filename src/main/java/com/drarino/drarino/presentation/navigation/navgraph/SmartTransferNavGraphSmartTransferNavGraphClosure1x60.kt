/*
 * Shows the type-of-send screen as a navigation destination and maps its two callbacks onto the
 * held NavHostController.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.typeofsend.TypeOfSendScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x60(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // navigate pushes the given route. popBack first stores isRestart and homeState in the
        // popTo entry's savedStateHandle, then pops down to that entry. The entry stays because
        // inclusive is false, so it finds both values when shown again. If popTo is not on the
        // back stack, getBackStackEntry throws IllegalArgumentException before anything is popped.
        TypeOfSendScreen(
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
