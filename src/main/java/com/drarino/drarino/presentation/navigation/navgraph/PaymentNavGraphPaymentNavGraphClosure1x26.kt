/*
 * Connects the payment schedule screen to navigation. The screen emits events, and the handlers
 * defined on each composition either push a new route or pop back to a named entry after leaving
 * it a restart flag and home state.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.credit.payment.schedule.PaymentScheduleScreen
import com.drarino.shared.util.NavEvent

/**
 * PAYMENT SCHEDULE SCREEN
 */
internal class PaymentNavGraphPaymentNavGraphClosure1x26(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        fun navigate(event: NavEvent.Navigate) {
            navController.navigate(event.route)
        }

        // getBackStackEntry throws if popTo is not on the back stack, so the event must name a
        // route that currently sits below this screen.
        fun popBack(event: NavEvent.PopBackStack) {
            // Guarda flags y homeState en la entrada destino antes de volver a ella.
            navController.getBackStackEntry(event.popTo).savedStateHandle["previous_is_restart"] = event.isRestart
            navController.getBackStackEntry(event.popTo).savedStateHandle["home_state"] = event.homeState
            navController.popBackStack(event.popTo, inclusive = false, saveState = false)
        }

        PaymentScheduleScreen(
            onNavigate = ::navigate,
            onPopBack = ::popBack
        )
    }
}
