/*
 * Shows the help screen as a destination and maps its two callbacks onto the held
 * NavHostController. It either pushes a route or returns to an earlier route that first receives
 * the restart flag and home state through its SavedStateHandle.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.home.profile.help.HelpScreen

internal class ProfileNavGraphProfileNavGraphClosure1x35(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Each pop event must name a route already on the stack, since getBackStackEntry throws
        // IllegalArgumentException otherwise and nothing is popped.
        HelpScreen(
            onPopBackStack = { navEvent ->
                navController.getBackStackEntry(navEvent.popTo)
                    .savedStateHandle["previous_is_restart"] =
                    navEvent.isRestart
                navController.getBackStackEntry(navEvent.popTo)
                    .savedStateHandle["home_state"] =
                    navEvent.homeState
                navController.popBackStack(
                    route = navEvent.popTo,
                    inclusive = false,
                    saveState = false
                )
            },
            onNavigate = { navEvent ->
                navController.navigate(navEvent.route)
            }
        )
    }
}
