/*
 * Supplies the composable content for the smart payment cards destination through the captured
 * NavHostController. Forward events push their route onto the stack. Home events store restart and
 * home state results on the popTo entry, then unwind to it.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.payment.cards.SmartPaymentCardsScreen

/**
 * Instances match the destination content function type, so the graph can register them directly.
 */
internal class PaymentSmartNavGraphPaymentSmartNavGraphClosure1x6(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Take a stack of A, B and the cards screen, with popTo set to A. The results are written
        // to A's saved state. popBackStack with inclusive false then removes B and the cards
        // screen, leaving A on top to read previous_is_restart and home_state.
        SmartPaymentCardsScreen(
            onNavEvent = { navEvent -> navController.navigate(navEvent.route) },
            onHomeNavEvent = { navEvent ->
                // Hand the result back to the destination being returned to
                navController.getBackStackEntry(navEvent.popTo)
                    .savedStateHandle["previous_is_restart"] = navEvent.isRestart
                navController.getBackStackEntry(navEvent.popTo)
                    .savedStateHandle["home_state"] = navEvent.homeState

                navController.popBackStack(navEvent.popTo, false, false)
            },
        )
    }
}
