/*
 * Shows the card amount payment screen, which can also replace part of the stack with a new route,
 * besides plain pushes and result-returning pops.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.credit.payment.cards.amount.PaymentAmountCardScreen

internal class PaymentNavGraphPaymentNavGraphClosure1x84(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {

        PaymentAmountCardScreen(
            onPopAndNavigate = {
                navController.navigate(it.route) {
                    // Removes popTo and every entry above it before pushing route; for example,
                    // stack A, B, C with popTo B becomes A, then the new route on top.
                    popUpTo(it.popTo) { inclusive = true }
                }
            },
            onPopBackStack = {
                navController.getBackStackEntry(it.popTo)
                    .savedStateHandle["previous_is_restart"] = it.isRestart
                navController.getBackStackEntry(it.popTo).savedStateHandle["home_state"] =
                    it.homeState
                navController.popBackStack(
                    it.popTo, inclusive = false, saveState = false
                )
            },
            onNavigate = { navController.navigate(it.route) },
        )
    }
}
