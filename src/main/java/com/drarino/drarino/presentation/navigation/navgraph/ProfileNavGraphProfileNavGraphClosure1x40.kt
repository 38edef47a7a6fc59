/*
 * Renders the edit card destination on top of the card list and reuses the card list entry's view
 * model, so edits act on the same state the list shows. Back navigation copies the event's restart
 * flag and home state onto the target entry, then pops down to it and keeps that entry.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.drarino.drarino.presentation.ui.home.profile.cards.ProfileCardListViewModel
import com.drarino.drarino.presentation.ui.home.profile.cards.editcard.EditCardScreen
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

internal class ProfileNavGraphProfileNavGraphClosure1x40(
    private val navController: NavHostController
): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Shares the card list screen's view model
        val parentEntry = remember(backStackEntry) {
            navController.getBackStackEntry(route = Screen.ProfileCardListScreen.route)
        }

        val cardListViewModel: ProfileCardListViewModel = hiltViewModel(parentEntry)
        EditCardScreen(
            onPopBackStack = { navEventPop: NavEvent.PopBackStack ->
                navController.getBackStackEntry(navEventPop.popTo).savedStateHandle["previous_is_restart"] = navEventPop.isRestart
                navController.getBackStackEntry(navEventPop.popTo).savedStateHandle["home_state"] = navEventPop.homeState

                navController.popBackStack(navEventPop.popTo, false, false)
            },
            cardListViewModel = cardListViewModel
        )
    }
}
