package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.credit.payment.schedule.cards.PaymentScheduleCardListScreen
import com.drarino.shared.util.NavEvent

/**
 * PAYMENT SCHEDULE CARD LIST SCREEN
 *
 * Lee "previous_is_restart" de la entrada actual (true si no existe) y lo pasa a la pantalla.
 */
internal class PaymentNavGraphPaymentNavGraphClosure1x41(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // This takes PopAndNavigate, not Navigate. Every forward move first clears the stack up to
        // and including popTo. With a stack A, B, C and popTo = B, going to D leaves A, D.
        fun navigate(event: NavEvent.PopAndNavigate) {
            navController.navigate(event.route) {
                popUpTo(event.popTo) { inclusive = true }
            }
        }

        // popTo must be on the back stack, or getBackStackEntry throws. Both values are stored
        // before the pop so the surviving entry can read them.
        fun popBack(event: NavEvent.PopBackStack) {
            // Guarda flags y homeState en la entrada destino antes de volver a ella.
            navController.getBackStackEntry(event.popTo).savedStateHandle["previous_is_restart"] = event.isRestart
            navController.getBackStackEntry(event.popTo).savedStateHandle["home_state"] = event.homeState
            navController.popBackStack(event.popTo, inclusive = false, saveState = false)
        }

        // When the key was never set on the current entry, this defaults to true and reaches the
        // screen as isConnectCard.
        val arg = navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("previous_is_restart") ?: true
        PaymentScheduleCardListScreen(
            onNavigate = ::navigate,
            onPopBack = ::popBack,
            isConnectCard = arg
        )
    }
}
