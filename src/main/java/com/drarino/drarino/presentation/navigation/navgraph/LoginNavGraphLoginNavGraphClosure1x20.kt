/*
 * Renders the registered-user OTP options screen: navigateTo pushes a route onto the current
 * stack, and popBackStack stores previous_is_restart and home_state in the popTo entry's saved
 * state before popping to it.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.login.registereduser.otpoptions.RegisteredUserOtpOptionsScreen

internal class LoginNavGraphLoginNavGraphClosure1x20(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Writing both values before the pop means they are in place when the popTo entry is back
        // on top; the pop keeps that entry and saves no state for the entries it removes.
        RegisteredUserOtpOptionsScreen(
            navigateTo = { navController.navigate(it.route) },
            popBackStack = {
                // Hand the result to the destination being returned to
                navController.getBackStackEntry(it.popTo).savedStateHandle
                    .set(key = "previous_is_restart", value = it.isRestart)
                navController.getBackStackEntry(it.popTo).savedStateHandle
                    .set(key = "home_state", value = it.homeState)
                navController.popBackStack(it.popTo, false, false)
            },
        )
    }
}
