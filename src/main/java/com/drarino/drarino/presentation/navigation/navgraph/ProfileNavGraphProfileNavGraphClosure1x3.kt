/*
 * Shows the profile screen as a destination and turns its three callbacks into NavHostController
 * calls. A back event passes the restart flag and home state to the popTo entry's SavedStateHandle
 * and then pops to it. A forward event pushes a route, and a sign-up event pushes a route after
 * clearing the stack down to and including popTo.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.home.profile.ProfileScreen

internal class ProfileNavGraphProfileNavGraphClosure1x3(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        ProfileScreen(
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
            },
            onSignUpNavigate = { navEvent ->
                navController.navigate(navEvent.route) {
                    // For stack [A, B] with popTo A, both entries are removed and the new route
                    // becomes the only one on the stack.
                    popUpTo(navEvent.popTo) {
                        inclusive = true
                    }
                }
            },
        )
    }
}
