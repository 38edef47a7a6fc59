/*
 * Shows the location details payment screen as a navigation destination, mapping forward requests
 * to a route push.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.credit.payment.location.PaymentLocationDetailsScreen

internal class PaymentNavGraphPaymentNavGraphClosure1x67(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {

        // Back requests write previous_is_restart and home_state into the popTo entry's saved
        // state, then pop every entry above it without saving their state, so popTo resumes on top
        // with those values ready.
        PaymentLocationDetailsScreen(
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
