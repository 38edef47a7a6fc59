/*
 * Supplies the composable content for the saving amount destination of the smart payment graph. It
 * handles only return-home events: two result values go into the popTo entry's saved state before
 * the stack is popped back to it.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.payment.amount.SavingAmountScreen
import com.drarino.shared.navigation.Screen

/**
 * Holds only the NavHostController, which the home callback needs both to reach the target entry
 * and to pop the stack.
 */
internal class PaymentSmartNavGraphPaymentSmartNavGraphClosure1x32(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * The service key is the fixed base route of Screen.SmartPaymentSavingAmountSV, not a value
     * read from the entry's arguments. No forward navigation callback is passed, so this screen
     * can only leave by returning to popTo.
     */
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) = SavingAmountScreen(
        service = Screen.SmartPaymentSavingAmountSV.baseRoute,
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
