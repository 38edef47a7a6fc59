/*
 * Connects the payment voucher screen to the navigation controller through two callbacks. One does
 * a plain push of the event's route. The other returns to an earlier entry after first storing the
 * event's restart flag and home state in that entry's saved state.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.credit.payment.paymentvoucher.PaymentVoucherScreen
import com.drarino.shared.util.NavEvent

/**
 * PAYMENT VOUCHER SCREEN
 */
internal class PaymentNavGraphPaymentNavGraphClosure1x50(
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
            // Both writes happen before the pop so the destination finds them in its
            // savedStateHandle when it becomes the top entry again.
            navController.getBackStackEntry(event.popTo).savedStateHandle["home_state"] = event.homeState
            navController.popBackStack(event.popTo, inclusive = false, saveState = false)
        }
        PaymentVoucherScreen(
            onNavigate = ::navigate,
            onPopBack = ::popBack
        )
    }

}
