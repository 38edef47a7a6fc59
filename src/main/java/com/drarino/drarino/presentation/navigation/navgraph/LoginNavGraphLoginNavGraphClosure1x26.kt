/*
 * Renders the registered-user password screen, whose only callback moves forward: the stack is
 * cleared up to and including popTo, then the route is pushed, with launchSingleTop keeping a
 * duplicate of it off the top.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.login.registereduser.password.RegisteredUserPasswordScreen

internal class LoginNavGraphLoginNavGraphClosure1x26(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        RegisteredUserPasswordScreen(
            navigateTo = { navController.navigate(it.route) { launchSingleTop = true; popUpTo(it.popTo) { inclusive = true} } },
        )
    }
}
