/*
 * Hosts the my accounts screen and maps its three kinds of navigation events onto the controller.
 * Pops pass the restart flag and home state to the target entry through its saved state. A plain
 * navigate pushes a route. Clear-all navigation removes everything up to and including the event's
 * popTo entry before showing the new route.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.drarino.drarino.presentation.ui.home.profile.accounts.MyAccountsScreen
import com.drarino.shared.util.NavEvent

internal class ProfileNavGraphProfileNavGraphClosure1x8(
    private val navController: NavHostController
): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        MyAccountsScreen(
            onPopBackStack = { reOpenAddScreen: NavEvent.PopBackStack ->
                navController.getBackStackEntry(reOpenAddScreen.popTo).savedStateHandle["previous_is_restart"] = reOpenAddScreen.isRestart
                navController.getBackStackEntry(reOpenAddScreen.popTo).savedStateHandle["home_state"] = reOpenAddScreen.homeState

                navController.popBackStack(reOpenAddScreen.popTo, false, false)
            },
            onNavigate = { reOpenAddScreen: NavEvent.Navigate ->
                navController.navigate(reOpenAddScreen.route)
            },
            onClearAllAndNavigate = { clearAllBackStack: NavEvent.ClearAllAndNavigate ->
                navController.navigate(clearAllBackStack.route) {
                    // Skips pushing a second copy when the route is already at the top of the
                    // stack.
                    launchSingleTop = true
                    popUpTo(clearAllBackStack.popTo) {
                        // Inclusive also removes the popTo entry itself, unlike the pops above,
                        // which keep it.
                        inclusive = true
                    }
                }
            }
        )
    }
}
