/*
 * Shows the OTP validation screen as a destination and maps its three callbacks onto the held
 * NavHostController. A back event stores its restart flag and home state in the target entry's
 * SavedStateHandle and then pops to that entry. A forward event pushes a route, and a sign-up
 * event clears the stack down to a given route before pushing.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp.ValidateOTPScreen

internal class ProfileNavGraphProfileNavGraphClosure1x23(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Both keys are written before popping, so the kept target entry already holds them when
        // it returns to the top and recomposes.
        ValidateOTPScreen(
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
                    // For stack [A, B, C] with popTo A, all three entries are removed and the new
                    // route is left alone on the stack.
                    popUpTo(navEvent.popTo) {
                        inclusive = true
                    }
                }
            },
        )
    }
}
