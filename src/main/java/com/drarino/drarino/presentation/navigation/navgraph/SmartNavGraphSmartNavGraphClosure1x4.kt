/*
 * Supplies the content for the destination showing SmartScreen and wires all three NavEvent kinds
 * to the NavHostController given at construction. Each callback is rebuilt on every recomposition
 * and touches the controller only when SmartScreen fires it.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.drarino.drarino.presentation.ui.smart.SmartScreen
import com.drarino.shared.util.NavEvent

internal class SmartNavGraphSmartNavGraphClosure1x4(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        composable: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Pushes it.route on top of the current stack without removing anything.
        val onNavigate: (NavEvent.Navigate) -> Unit = {
            navController.navigate(it.route)
        }

        val onPopAndNavigate: (NavEvent.PopAndNavigate) -> Unit = {
            navController.navigate(it.route) {
                popUpTo(it.popTo) {
                    inclusive = true
                }
            }
        }

        // Both values are written before popBackStack runs, so they are already in popTo's
        // SavedStateHandle when that entry becomes current.
        val onPopBackStack: (NavEvent.PopBackStack) -> Unit = {
            navController.getBackStackEntry(it.popTo)
                .savedStateHandle["previous_is_restart"] = it.isRestart
            navController.getBackStackEntry(it.popTo)
                .savedStateHandle["home_state"] = it.homeState
            navController.popBackStack(it.popTo, inclusive = false, saveState = false)
        }

        SmartScreen(
            onNavigate = onNavigate,
            onPopAndNavigate = onPopAndNavigate,
            onPopBackStack = onPopBackStack,
        )
    }
}
