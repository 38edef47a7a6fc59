/*
 * Hosts the personal info screen and forwards its navigation events to the controller. A navigate
 * event pushes the event's route. A pop stores the restart flag and home state on the target entry
 * before popping back to it.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.drarino.drarino.presentation.ui.home.profile.personalinfo.PersonalInfoScreen
import com.drarino.shared.util.NavEvent

internal class ProfileNavGraphProfileNavGraphClosure1x6(
    private val navController: NavHostController
): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        PersonalInfoScreen(
            onPopBackStack = { navigateEvent: NavEvent.PopBackStack ->
                navController.getBackStackEntry(navigateEvent.popTo).savedStateHandle["previous_is_restart"] = navigateEvent.isRestart
                navController.getBackStackEntry(navigateEvent.popTo).savedStateHandle["home_state"] = navigateEvent.homeState

                navController.popBackStack(navigateEvent.popTo, false, false)
            },
            onNavigate = { navEventNav: NavEvent.Navigate ->
                navController.navigate(
                    route = navEventNav.route
                )
            }
        )
    }
}
