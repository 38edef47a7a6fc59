/*
 * Shows the points payment screen as a navigation destination, passing it a restart flag that a
 * later screen may have left behind when popping back here.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.credit.payment.points.PaymentPointsScreen

internal class PaymentNavGraphPaymentNavGraphClosure1x65(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Reads from the controller's current entry rather than the backStackEntry parameter.
        val previousBackStackEntry = navController.currentBackStackEntry
        // Defaults to true when the key was never written or the entry is null; after a later
        // screen popped back here with isRestart false, the screen gets false.
        val isRestart =
            previousBackStackEntry?.savedStateHandle?.get<Boolean>("previous_is_restart") ?: true
        PaymentPointsScreen(
            isRestart = isRestart,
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
