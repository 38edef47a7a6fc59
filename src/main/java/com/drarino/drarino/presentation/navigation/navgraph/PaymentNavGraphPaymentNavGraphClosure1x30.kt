/*
 * Hosts the schedule account screen and wires three navigation callbacks to the controller. Before
 * rendering, it reads the boolean stored under previous_is_restart in the current entry's saved
 * state and passes it as isConnectAccount. A popBack from a later screen may have stored that
 * value there.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.credit.payment.schedule.account.PaymentScheduleAccountScreen
import com.drarino.shared.util.NavEvent

/**
 * PAYMENT SCHEDULE ACCOUNT SCREEN
 *
 * Lee "previous_is_restart" de la entrada actual (true si no existe) y lo pasa a la pantalla.
 */
internal class PaymentNavGraphPaymentNavGraphClosure1x30(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing handle and a missing key both fall back to true, so a first visit behaves as
        // if the flag were set.
        val arg = navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("previous_is_restart") ?: true
        fun navigate(event: NavEvent.Navigate) {
            navController.navigate(event.route)
        }
        // Unlike navigate, this removes popTo and everything above it before pushing the route;
        // for a stack A, B, C with popTo B, the result is A, route.
        fun navigateWithArgs(event: NavEvent.PopAndNavigate) {
            navController.navigate(event.route) {
                popUpTo(event.popTo) { inclusive = true }
            }
        }
        fun popBack(event: NavEvent.PopBackStack) {
            // Guarda flags y homeState en la entrada destino antes de volver a ella.
            navController.getBackStackEntry(event.popTo).savedStateHandle["previous_is_restart"] = event.isRestart
            navController.getBackStackEntry(event.popTo).savedStateHandle["home_state"] = event.homeState
            navController.popBackStack(event.popTo, inclusive = false, saveState = false)
        }
        PaymentScheduleAccountScreen(
            isConnectAccount = arg,
            onNavigate = ::navigate,
            onNavigateWithArgs = ::navigateWithArgs,
            onPopBack = ::popBack
        )
    }
}
