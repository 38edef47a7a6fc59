/*
 * Wires the fee selection screen's navigation events to the controller. Forward events push the
 * event's route on top of this screen, and back events return to a named earlier entry after
 * handing it a restart flag and home state.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.credit.payment.fee.PaymentFeeSelectionScreen
import com.drarino.shared.util.NavEvent

/**
 * PAYMENT FEE SELECTION SCREEN
 */

internal class PaymentNavGraphPaymentNavGraphClosure1x6(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        fun navigate(event: NavEvent.Navigate){
            navController.navigate(event.route)
        }
        fun popBack(event: NavEvent.PopBackStack) {
            // Guarda flags y homeState en la entrada destino antes de volver a ella.
            navController.getBackStackEntry(event.popTo).savedStateHandle["previous_is_restart"] = event.isRestart
            navController.getBackStackEntry(event.popTo).savedStateHandle["home_state"] = event.homeState
            // inclusive = false leaves popTo on the stack as the destination, and with saveState =
            // false the removed screens' state is not kept for later restoration.
            navController.popBackStack(event.popTo, inclusive = false, saveState = false)
        }
        PaymentFeeSelectionScreen(
            onNavigate = ::navigate,
            onPopBack = ::popBack
        )
    }

}
