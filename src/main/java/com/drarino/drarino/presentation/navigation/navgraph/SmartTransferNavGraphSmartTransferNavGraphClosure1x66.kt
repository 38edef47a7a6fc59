/*
 * Shows the card payment screen as a navigation destination, wiring its onNavigate and
 * onPopBackStack callbacks to the held NavHostController.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.cardpayment.CardPaymentScreen

/**
 * Implements the two-argument composable function type directly, so an instance can be handed to a
 * graph as a destination's content.
 */
internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x66(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // onPopBackStack must write "previous_is_restart" and "home_state" before popBackStack,
        // since the popTo entry is the one left on top and reads them. saveState false drops the
        // popped screens' state for good.
        CardPaymentScreen(
            onNavigate = { navigateState ->
                navController.navigate(navigateState.route)
            },
            onPopBackStack = { popState ->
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
