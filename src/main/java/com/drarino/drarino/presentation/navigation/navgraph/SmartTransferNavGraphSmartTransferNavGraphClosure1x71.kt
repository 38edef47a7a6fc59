/*
 * Shows the loan payment screen as a navigation destination and turns its navigate and popBack
 * requests into NavHostController calls.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.loanpayment.LoanPaymentScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x71(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // navigate simply pushes navigateState.route. popBack looks up the popTo entry twice, sets
        // one savedStateHandle key on each lookup, and only then pops with inclusive false. That
        // leaves popTo as the top entry, holding isRestart and homeState. A popTo route absent
        // from the stack makes getBackStackEntry throw.
        LoanPaymentScreen(
            navigate = { navigateState ->
                navController.navigate(navigateState.route)
            },
            popBack = { popState ->
                navController.getBackStackEntry(popState.popTo)
                    .savedStateHandle["previous_is_restart"] = popState.isRestart
                navController.getBackStackEntry(popState.popTo)
                    .savedStateHandle["home_state"] = popState.homeState
                navController.popBackStack(
                    route = popState.popTo,
                    inclusive = false,
                    saveState = false,
                )
            },
        )
    }
}
