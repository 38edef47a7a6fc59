/*
 * Shows the transfer payment screen as a navigation destination and relays its callbacks to the
 * shared NavHostController.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.credit.payment.transfer.PaymentOptionsTransferScreen

internal class PaymentNavGraphPaymentNavGraphClosure1x63(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // On back, the popTo entry receives both flags, then popBackStack with inclusive = false
        // leaves it on top and discards the saved state of the entries above it; for example,
        // stack A, B, C with popTo B becomes A, B.
        PaymentOptionsTransferScreen(
            onNavigate = { navController.navigate(it.route) },
            onPopBackStack = {
                navController.getBackStackEntry(it.popTo)
                    .savedStateHandle["previous_is_restart"] = it.isRestart
                navController.getBackStackEntry(it.popTo).savedStateHandle["home_state"] =
                    it.homeState

                navController.popBackStack(
                    it.popTo, inclusive = false, saveState = false
                )
            }
        )
    }
}
