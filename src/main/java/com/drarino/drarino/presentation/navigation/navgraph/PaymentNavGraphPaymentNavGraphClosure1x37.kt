package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.credit.payment.schedule.cards.PaymentScheduleCardScreen
import com.drarino.shared.util.NavEvent

/**
 * PAYMENT SCHEDULE CARD SCREEN
 *
 * Lee "previous_is_restart" de la entrada actual (true si no existe) y lo pasa a la pantalla.
 */
internal class PaymentNavGraphPaymentNavGraphClosure1x37(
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

        // Writing before popping lets the target entry read previous_is_restart and home_state
        // when it becomes current. A popTo that is not on the stack throws.
        fun popBack(event: NavEvent.PopBackStack) {
            // Guarda flags y homeState en la entrada destino antes de volver a ella.
            navController.getBackStackEntry(event.popTo).savedStateHandle["previous_is_restart"] = event.isRestart
            navController.getBackStackEntry(event.popTo).savedStateHandle["home_state"] = event.homeState
            // inclusive = false leaves the target entry in place, and saveState = false discards
            // the popped entries' saved state.
            navController.popBackStack(event.popTo, inclusive = false, saveState = false)
        }

        // This is read after the helpers are declared but still during composition. A missing key
        // gives true, which the screen receives as isConnectCard.
        val arg = navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("previous_is_restart") ?: true

        PaymentScheduleCardScreen(
            onNavigate = ::navigate,
            onPopBack = ::popBack,
            isConnectCard = arg
        )
    }
}
