package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.credit.payment.account.PaymentAccountScreen
import com.drarino.shared.util.NavEvent

/**
 * PAYMENT ACCOUNT SCREEN
 *
 * Lee "previous_is_restart" de la entrada actual (true si no existe) y lo pasa a la pantalla.
 */
internal class PaymentNavGraphPaymentNavGraphClosure1x12(
    private val navController: NavHostController
) {
    /**
     * Each composition builds new local callbacks that capture navController; the screen gets them
     * as function references.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val arg = navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("previous_is_restart") ?: true

        fun navigate(event: NavEvent.Navigate) {
            navController.navigate(event.route)
        }

        // getBackStackEntry throws IllegalArgumentException if popTo is not on the back stack, so
        // popTo must name a route already below this screen.
        fun popBack(event: NavEvent.PopBackStack) {
            // Guarda flags y homeState en la entrada destino antes de volver a ella.
            navController.getBackStackEntry(event.popTo).savedStateHandle["previous_is_restart"] = event.isRestart
            navController.getBackStackEntry(event.popTo).savedStateHandle["home_state"] = event.homeState
            // inclusive = false keeps the popTo entry, so it stays on top and can read the values
            // just written.
            navController.popBackStack(event.popTo, inclusive = false, saveState = false)
        }

        PaymentAccountScreen(arg, onNavigate = ::navigate, onPopBack = ::popBack)
    }
}
