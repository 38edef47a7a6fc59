/*
 * Renders the sign-in screen and maps its two callbacks onto the NavHostController: navigateTo
 * simply pushes a route, while popBackStack does not pop but clears up to and including popTo and
 * then navigates forward to the given route.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.login.signin.SignInScreen

internal class LoginNavGraphLoginNavGraphClosure1x6(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        SignInScreen(
            navigateTo = { navController.navigate(it.route) },
            popBackStack = { navController.navigate(it.route) { popUpTo(it.popTo) { inclusive = true } } },
        )
    }
}
