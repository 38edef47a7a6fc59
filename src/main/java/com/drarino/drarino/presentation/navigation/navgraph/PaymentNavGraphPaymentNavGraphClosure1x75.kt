/*
 * Shows the cards list payment screen with a restart flag read from saved state, and routes its
 * callbacks through the NavHostController so that back requests leave flags for the entry they
 * return to.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.credit.payment.cards.PaymentCardsListScreen

internal class PaymentNavGraphPaymentNavGraphClosure1x75(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val previousBackStackEntry = navController.currentBackStackEntry
        // A missing key or null entry yields true, so an arrival counts as a restart unless a
        // screen popping back here stored false.
        val isRestart =
            previousBackStackEntry?.savedStateHandle?.get<Boolean>("previous_is_restart") ?: true
        PaymentCardsListScreen(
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
