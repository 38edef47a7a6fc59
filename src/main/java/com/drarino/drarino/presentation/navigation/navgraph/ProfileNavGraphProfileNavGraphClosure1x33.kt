/*
 * Shows the change-password screen and forwards its two callbacks to the held NavHostController.
 * One pushes the event's route. The other stores the restart flag and home state in the popTo
 * entry's SavedStateHandle and then pops back to that entry.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.home.profile.settings.changepassword.ChangePasswordScreen

internal class ProfileNavGraphProfileNavGraphClosure1x33(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // With stack [A, B, C] and popTo B, only C is removed; B stays on top and can read
        // "previous_is_restart" and "home_state" from its handle.
        ChangePasswordScreen(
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
