/*
 * Hosts SmartTransferRegisterIbanScreen in the navigation graph and gives it a back handler and a
 * plain forward navigator. The back handler writes both saved-state keys before calling
 * popBackStack, so the values are already on the surviving popTo entry when it becomes current
 * again. Forward navigation simply pushes the given route.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.drarino.drarino.presentation.ui.smart.transfer.iban.register.SmartTransferRegisterIbanScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x33(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        SmartTransferRegisterIbanScreen(onBackClick = {
            navController.getBackStackEntry(it.popTo).savedStateHandle["previous_is_restart"] =
                it.isRestart
            navController.getBackStackEntry(it.popTo).savedStateHandle["home_state"] =
                it.homeState
            navController.popBackStack(
                it.popTo,
                inclusive = false,
                saveState = false,
            )
        }, onNavigate = {
            navController.navigate(it.route)
        })
    }
}
