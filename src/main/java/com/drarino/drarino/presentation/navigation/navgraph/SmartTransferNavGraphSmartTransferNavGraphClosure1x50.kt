/*
 * Hosts MyContactsTransferAmountScreen in the navigation graph and turns its events into
 * NavHostController calls. A navigate event pushes the requested route with no popUpTo, so the
 * amount screen stays below it. A back event stores the restart flag and the home state on the
 * popTo entry before popping to it.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.drarino.drarino.presentation.ui.smart.transfer.smart.mycontactamount.MyContactsTransferAmountScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x50(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Neither the AnimatedContentScope nor the NavBackStackEntry parameter is read here, so
        // any arguments the screen needs do not come through this invoke.
        MyContactsTransferAmountScreen(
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
