/*
 * Shows the screen for verifying a new value by OTP and routes its three callbacks through the
 * held NavHostController. Going back hands the restart flag and home state to an earlier entry
 * through its SavedStateHandle, then pops to it. The other two callbacks push a route, and one of
 * them first clears the stack down to and including a given route.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp.VerifyNewValueOTPScreen

internal class ProfileNavGraphProfileNavGraphClosure1x26(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // With stack [A, B, C] and popTo A, B and C are dropped and A is shown, reading both keys
        // from its handle. Because saveState = false, the removed entries' state is not kept for a
        // later restore.
        VerifyNewValueOTPScreen(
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
                    popUpTo(navEvent.popTo) {
                        inclusive = true
                    }
                }
            }
        )
    }
}
