/*
 * Shows the terms-and-conditions detail screen and maps its callbacks to the held
 * NavHostController. Navigating pushes the event's route on top of this entry. Popping returns to
 * an earlier route after leaving it a restart flag and home state.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.home.profile.help.termsandconditions.detail.TermsAndConditionsDetailsScreen

internal class ProfileNavGraphProfileNavGraphClosure1x29(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The popTo entry is looked up once per key. Because inclusive = false, that entry stays
        // on the stack and becomes current, while every entry above it is removed.
        TermsAndConditionsDetailsScreen(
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
