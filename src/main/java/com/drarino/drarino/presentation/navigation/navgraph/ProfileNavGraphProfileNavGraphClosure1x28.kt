/*
 * Shows the terms-and-conditions screen as a destination and wires its two callbacks to the held
 * NavHostController. One writes the restart flag and home state into the popTo entry's
 * SavedStateHandle and pops back to that entry. The other pushes the event's route.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.home.profile.help.termsandconditions.TermsAndConditionsScreen

internal class ProfileNavGraphProfileNavGraphClosure1x28(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // getBackStackEntry throws IllegalArgumentException if popTo is not on the stack, so such
        // an event fails before any key is written or anything is popped.
        TermsAndConditionsScreen(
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
