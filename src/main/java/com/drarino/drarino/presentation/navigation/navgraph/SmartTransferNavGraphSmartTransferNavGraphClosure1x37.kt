/*
 * Shows OwnTransferAmountScreen as a navigation destination whose only handled exit is going back
 * to an earlier entry.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.drarino.drarino.presentation.ui.smart.transfer.smart.amount.OwnTransferAmountScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x37(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Both keys are set on the popTo entry before the pop, and inclusive is false, so that
        // entry survives and keeps the values. Because saveState is false, the entries removed
        // above it keep no restorable state.
        OwnTransferAmountScreen(onBackClick = {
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
