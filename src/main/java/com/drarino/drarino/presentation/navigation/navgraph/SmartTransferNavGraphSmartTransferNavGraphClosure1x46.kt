/*
 * Renders MyContactsTransferScreen as a navigation destination. Forward events push the chosen
 * route and leave this screen underneath it. Back events pass the restart flag and the home state
 * to an earlier entry, then return to that entry.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.drarino.drarino.presentation.ui.smart.transfer.smart.mycontact.MyContactsTransferScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x46(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // This screen's back callback is called onPopBackStack, but it does the same work as the
        // onBackClick handlers: two saved-state writes on the popTo entry, then a non-inclusive
        // pop with saveState false, so the state of the popped entries is discarded.
        MyContactsTransferScreen(
            onNavigate = {
                navController.navigate(it.route)
            }, onPopBackStack = {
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
