/*
 * Renders the force update screen. When it asks to leave, every entry up to and including popTo is
 * removed and then the given route is pushed, so the removed screens cannot be reached with back.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.forceupdate.ForceUpdateScreen

internal class LoginNavGraphLoginNavGraphClosure1x4(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        ForceUpdateScreen(navigateTo = { navController.navigate(it.route) { popUpTo(it.popTo) { inclusive = true } } })
    }
}
