/*
 * Supplies the content for the destination that shows ContinueValidatingIxsafenScreen. The
 * screen's only action is returning to an earlier back stack entry.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.drarino.drarino.presentation.ui.smart.origination.onfidoscenarios.continuevalidatingonfido.ContinueValidatingIxsafenScreen
import com.drarino.shared.util.NavEvent

internal class SmartNavGraphSmartNavGraphClosure1x30(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        composable: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Stores isRestart and homeState under "previous_is_restart" and "home_state" on the popTo
        // entry, then pops everything above it. With inclusive = false, popTo stays as the new
        // top, and saveState = false drops the state of the removed entries.
        val onPopBackStack: (NavEvent.PopBackStack) -> Unit = {
            navController.getBackStackEntry(it.popTo)
                .savedStateHandle["previous_is_restart"] = it.isRestart
            navController.getBackStackEntry(it.popTo)
                .savedStateHandle["home_state"] = it.homeState
            navController.popBackStack(it.popTo, inclusive = false, saveState = false)
        }
        ContinueValidatingIxsafenScreen(
            onPopBackStack = onPopBackStack,
        )
    }
}
