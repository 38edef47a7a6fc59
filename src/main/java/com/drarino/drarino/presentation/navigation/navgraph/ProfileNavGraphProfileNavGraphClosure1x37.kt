/*
 * Renders the profile card list as a navigation destination and gives the screen callbacks that
 * turn its navigation events into calls on the shared controller. Before a pop, the restart flag
 * and home state are written into the target entry's saved state. This destination reads the same
 * restart flag back when it is composed again.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.drarino.drarino.presentation.ui.home.profile.cards.ProfileCardListViewModel
import com.drarino.drarino.presentation.ui.home.profile.cards.ProfileCardsListScreen
import com.drarino.shared.util.NavEvent

internal class ProfileNavGraphProfileNavGraphClosure1x37(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // With no owner given, the view model is scoped to the back stack entry being composed.
        val cardListViewModel: ProfileCardListViewModel = hiltViewModel()

        // Defaults to true when the current entry carries no restart flag
        val comingFromPayments = navController.currentBackStackEntry
            ?.savedStateHandle
            ?.get<Boolean>("previous_is_restart") ?: true

        ProfileCardsListScreen(
            previousIsRestart = comingFromPayments,
            onNavigate = { navigateEvent: NavEvent.Navigate ->
                navController.navigate(
                    route = navigateEvent.route
                )
            },
            onPopBackStack = { navEventPop: NavEvent.PopBackStack ->
                navController.getBackStackEntry(navEventPop.popTo).savedStateHandle["previous_is_restart"] = navEventPop.isRestart
                navController.getBackStackEntry(navEventPop.popTo).savedStateHandle["home_state"] = navEventPop.homeState

                navController.popBackStack(navEventPop.popTo, false, false)
            },
            cardListViewModel = cardListViewModel
        )
    }
}
