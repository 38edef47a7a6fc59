/*
 * Supplies the composable content for the smart payment method destination using the captured
 * NavHostController. Forward events navigate to their route. Home events write two result values
 * into the saved state of the popTo entry, then pop back to that entry.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.payment.methodsv.SmartPaymentMethodScreen

/**
 * Implements the composable content function type, so an instance can serve as a destination's
 * content lambda.
 */
internal class PaymentSmartNavGraphPaymentSmartNavGraphClosure1x3(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    /**
     * Both values are written before the pop. The pop uses inclusive false, so the popTo entry
     * stays on the stack and reads them when it resumes. getBackStackEntry throws if popTo is not
     * on the back stack.
     */
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) = SmartPaymentMethodScreen(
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
