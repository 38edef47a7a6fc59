/*
 * Hosts the sending-type selection screen in the navigation graph, forwarding its navigate and
 * popBack requests to the shared NavHostController.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.transfer.sending.SmartSelectSendingTypeScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x8(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // For popBack with a stack of popTo, A, B, the two savedStateHandle writes land on popTo.
        // Then A and B are removed, and popTo, kept since inclusive is false, becomes current with
        // "previous_is_restart" and "home_state" set.
        SmartSelectSendingTypeScreen(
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
