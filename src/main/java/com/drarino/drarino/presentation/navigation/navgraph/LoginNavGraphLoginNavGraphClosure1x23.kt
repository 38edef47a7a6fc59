/*
 * Renders the registered-user OTP screen. Going back passes a restart flag and home state to the
 * popTo entry and pops to it, while going forward replaces everything up to and including popTo
 * with the new route.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.login.registereduser.otp.RegisteredUserOtpScreen

internal class LoginNavGraphLoginNavGraphClosure1x23(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // launchSingleTop stops a second copy of the route from being pushed when it is already on
        // top. Example: with back stack A, B, OTP and popTo B, navigating to C leaves A, C.
        RegisteredUserOtpScreen(
            popBackStack = {
                // Hand the result to the destination being returned to
                navController.getBackStackEntry(it.popTo).savedStateHandle
                    .set(key = "previous_is_restart", value = it.isRestart)
                navController.getBackStackEntry(it.popTo).savedStateHandle
                    .set(key = "home_state", value = it.homeState)
                navController.popBackStack(it.popTo, false, false)
            },
            navigateTo = { navController.navigate(it.route) { launchSingleTop = true; popUpTo(it.popTo) { inclusive = true } } },
        )
    }
}
