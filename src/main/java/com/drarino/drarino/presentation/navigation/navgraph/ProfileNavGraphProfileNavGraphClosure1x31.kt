/*
 * Shows the settings screen as a destination and links its two callbacks to the held
 * NavHostController. One pushes the event's route. The other returns to an earlier route after
 * storing the restart flag and home state in that entry's SavedStateHandle.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.home.profile.settings.SettingsScreen

internal class ProfileNavGraphProfileNavGraphClosure1x31(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The keys are written before popBackStack so the target already holds them when it is
        // shown. With saveState = false, the removed entries cannot be restored later.
        SettingsScreen(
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
