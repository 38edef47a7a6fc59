/*
 * Shows the voucher payment screen as a navigation destination, pushing the routes it asks for and
 * handling back requests by returning values to an earlier entry.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.credit.payment.paymentcardvoucher.PaymentVoucherVDScreen

internal class PaymentNavGraphPaymentNavGraphClosure1x91(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The flags are stored on the popTo entry before popping down to it, and popTo itself is
        // kept; getBackStackEntry throws if that route is not on the stack.
        PaymentVoucherVDScreen(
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
