/*
 * Renders the onboarding screen; navigateTo removes entries down to and including popTo, then
 * pushes the requested route. Example: with stack A, Onboarding and popTo Onboarding, navigating
 * to B leaves A, B.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.onboarding.OnboardingScreen

internal class LoginNavGraphLoginNavGraphClosure1x5(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        OnboardingScreen(navigateTo = { navController.navigate(it.route) { popUpTo(it.popTo) { inclusive = true } } })
    }
}
