/*
 * Renders SelectSmartAccountContainer as a graph destination and maps its two events onto the
 * NavHostController. Forward navigation pushes the route on top of the current entry without
 * popping anything, so going back from there returns to this screen. Going back first stores the
 * restart flag and the home state on the popTo entry, then pops to that entry without saving the
 * state of the removed entries.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.drarino.drarino.presentation.ui.smart.transfer.iban.smartaccount.SelectSmartAccountContainer

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x26(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        SelectSmartAccountContainer(
            onNavigate = {
                navController.navigate(it.route)
            },
            onBackClick = {
                navController.getBackStackEntry(it.popTo).savedStateHandle["previous_is_restart"] =
                    it.isRestart
                navController.getBackStackEntry(it.popTo).savedStateHandle["home_state"] =
                    it.homeState
                navController.popBackStack(
                    it.popTo,
                    inclusive = false,
                    saveState = false,
                )
            },
        )
    }
}
