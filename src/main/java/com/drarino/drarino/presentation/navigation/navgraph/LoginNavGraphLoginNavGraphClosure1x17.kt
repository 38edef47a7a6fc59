/*
 * Renders the registered-user email screen as a destination and maps its callbacks to the
 * NavHostController: forward requests push a route, and back requests store a restart flag and
 * home state on the target entry and then pop to it.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.login.registereduser.email.RegisteredUserEmailScreen

internal class LoginNavGraphLoginNavGraphClosure1x17(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // getBackStackEntry throws if popTo is not on the back stack; the pop keeps that entry
        // (inclusive false) and saves no state for the entries it removes.
        RegisteredUserEmailScreen(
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
