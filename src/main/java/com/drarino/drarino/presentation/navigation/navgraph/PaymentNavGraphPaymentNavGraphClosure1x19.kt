/*
 * Binds the payment amount screen to the navigation controller: the screen reports navigation
 * events, and two local handlers turn them into either a forward push or a return to an earlier
 * back-stack entry that carries a restart flag and home state.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.credit.payment.amount.PaymentAmountScreen
import com.drarino.shared.util.NavEvent

/**
 * PAYMENT AMOUNT SCREEN
 */
internal class PaymentNavGraphPaymentNavGraphClosure1x19(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        fun popBack(event: NavEvent.PopBackStack) {
            // Guarda flags y homeState en la entrada destino antes de volver a ella.
            navController.getBackStackEntry(event.popTo).savedStateHandle["previous_is_restart"] = event.isRestart
            navController.getBackStackEntry(event.popTo).savedStateHandle["home_state"] = event.homeState
            // A non-inclusive pop keeps popTo on the stack as the new top, so it can read the
            // values just stored, and saveState = false drops the popped entries' state.
            navController.popBackStack(event.popTo, inclusive = false, saveState = false)
        }

        fun navigate(event: NavEvent.Navigate) {
            navController.navigate(event.route)
        }
        PaymentAmountScreen(onPopBack = ::popBack, onNavigate = ::navigate)
    }
}
