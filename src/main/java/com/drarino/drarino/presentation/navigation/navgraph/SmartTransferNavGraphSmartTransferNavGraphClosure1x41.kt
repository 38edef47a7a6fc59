/*
 * Hosts SmartAddAccountScreen in the graph and gives it two navigation callbacks. A forward event
 * pushes its route onto the current back stack and pops nothing. A back event hands the restart
 * flag and the home state to the popTo entry through its savedStateHandle, then pops everything
 * above that entry.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.drarino.drarino.presentation.ui.smart.transfer.smart.addaccount.SmartAddAccountScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x41(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The order of the back steps matters: the entry has to be looked up and written while it
        // is still on the stack. getBackStackEntry throws IllegalArgumentException if popTo is
        // absent.
        SmartAddAccountScreen(
            onNavigate = {
                navController.navigate(it.route)
            }, onBackClick = {
                navController.getBackStackEntry(it.popTo).savedStateHandle["previous_is_restart"] =
                    it.isRestart
                navController.getBackStackEntry(it.popTo).savedStateHandle["home_state"] =
                    it.homeState
                navController.popBackStack(
                    it.popTo, inclusive = false, saveState = false
                )
            })
    }
}
