/*
 * Shows the sign-up screen as a navigation destination, reading its restart flag and arguments
 * from the current back-stack entry and passing its navigation callbacks on to the controller.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.login.signup.SignUpScreen

internal class LoginNavGraphLoginNavGraphClosure1x8(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
            // Observing the saved-state value makes the screen recompose when it changes; a
            // missing entry, handle or value leaves resetFromSplash true.
            val saved = navController.currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean?>("previous_is_restart")?.observeAsState()?.value
            // A missing sign_up_step becomes "0", and id_brand is null only when there is no entry
            // or arguments.
            SignUpScreen(
                resetFromSplash = saved?: true,
                args = navController.currentBackStackEntry?.arguments?.getString("sign_up_step", "0") ?: "0",
                id_brand = navController.currentBackStackEntry?.arguments?.getInt("id_brand", 0),
                onNavigate = {
                    navController.navigate(it.route)
                },
                onDeepLink = {
                    navController.navigate(it.route){
                        launchSingleTop = true
                        // Deep links clear the stack down to and including it.popTo, and
                        // launchSingleTop keeps a copy already on top from being stacked twice.
                        popUpTo(it.popTo){
                            inclusive = true
                        }
                    }
                }
            )
    }
}
