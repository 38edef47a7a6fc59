/*
 * Renders SmartTransferAmountScreen as a graph destination and wires only its back event. The
 * callback writes the restart flag and the home state into the savedStateHandle of the entry named
 * by popTo. It then pops down to that entry, which stays on the back stack because the pop is not
 * inclusive.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.drarino.drarino.presentation.ui.smart.transfer.iban.amount.SmartTransferAmountScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x19(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // getBackStackEntry throws IllegalArgumentException when popTo is not on the back stack,
        // so the screen must name a destination that is already below it.
        SmartTransferAmountScreen(onBackClick = {
            navController.getBackStackEntry(it.popTo).savedStateHandle["previous_is_restart"] =
                it.isRestart
            navController.getBackStackEntry(it.popTo).savedStateHandle["home_state"] =
                it.homeState
            navController.popBackStack(
                it.popTo,
                inclusive = false,
                saveState = false,
            )
        })
    }
}
