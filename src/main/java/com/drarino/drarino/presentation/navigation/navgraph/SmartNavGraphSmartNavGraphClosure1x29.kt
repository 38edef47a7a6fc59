/*
 * Supplies the content for one navigation destination. It shows ApprovedByIxsafenScreen and turns
 * the screen's three NavEvent callbacks into calls on the NavHostController it holds. Compose
 * invokes it with an AnimatedContentScope and a NavBackStackEntry, and this code reads neither.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.drarino.drarino.presentation.ui.smart.origination.onfidoscenarios.onfidoapproved.ApprovedByIxsafenScreen
import com.drarino.shared.util.NavEvent

internal class SmartNavGraphSmartNavGraphClosure1x29(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        composable: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val onPopAndNavigate: (NavEvent.PopAndNavigate) -> Unit = {
            navController.navigate(it.route) {
                // Clears the stack down to and including it.popTo before pushing it.route, so Back
                // cannot return to popTo.
                popUpTo(it.popTo) {
                    inclusive = true
                }
            }
        }
        // Writes the results into popTo's SavedStateHandle before popping, so that entry can read
        // them once it is current again. getBackStackEntry throws if popTo is not on the back
        // stack.
        val onPopBackStack: (NavEvent.PopBackStack) -> Unit = {
            navController.getBackStackEntry(it.popTo)
                .savedStateHandle["previous_is_restart"] = it.isRestart
            navController.getBackStackEntry(it.popTo)
                .savedStateHandle["home_state"] = it.homeState
            navController.popBackStack(it.popTo, inclusive = false, saveState = false)
        }
        val onNavigate: (NavEvent.Navigate) -> Unit = {
            navController.navigate(it.route)
        }
        ApprovedByIxsafenScreen(
            onPopAndNavigate = onPopAndNavigate,
            onPopBackStack = onPopBackStack,
            onNavigate = onNavigate,
        )
    }
}
