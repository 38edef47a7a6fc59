/*
 * Adds the two disbursement destinations straight into the caller's graph, without a nested route.
 * Both screens go back through popBack. It writes a restart flag and a home state into the target
 * entry's SavedStateHandle before popping, and the account screen reads that flag back when it is
 * shown again.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.drarino.drarino.presentation.ui.credit.disbursement.account.DisbursementAccountScreen
import com.drarino.drarino.presentation.ui.credit.disbursement.addaccount.DisbursementAddAccountScreen
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** The credit disbursement: the account it goes to, and adding an account for it. */
fun NavGraphBuilder.disbursementNavGraph(navController: NavHostController) {
    // Both values are written into the entry being returned to before the pop, so it finds them
    // once it is on top. getBackStackEntry throws if popTo is not on the back stack. The target
    // itself stays, because inclusive is false.
    fun popBack(event: NavEvent.PopBackStack) {
        navController.getBackStackEntry(event.popTo).savedStateHandle["previous_is_restart"] = event.isRestart
        navController.getBackStackEntry(event.popTo).savedStateHandle["home_state"] = event.homeState
        navController.popBackStack(event.popTo, inclusive = false, saveState = false)
    }
    composable(route = Screen.DisbursementAccountScreen.route) {
        // With no flag stored yet, the screen counts as restarted (true). After the add-account
        // screen pops back with isRestart false, the read gives false.
        val isRestart = navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("previous_is_restart") ?: true
        DisbursementAccountScreen(
            isRestart = isRestart,
            onNavigate = { navController.navigate(it.route) },
            onPopBack = ::popBack,
        )
    }
    // This screen only pops, so it reaches the account screen's flag through popBack.
    composable(route = Screen.DisbursementAddAccountScreen.route) {
        DisbursementAddAccountScreen(onPopBack = ::popBack)
    }
}
