/*
 * Supplies the destination content for Transfer365AccountListScreen with three callbacks. The
 * first is a plain push, the second clears the stack down through a given entry before pushing,
 * and the third stores two values on a kept entry before popping to it.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.ui.smart.transfer.transfer365.accountlist.Transfer365AccountListScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x120(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope, backStackEntry: NavBackStackEntry
    ) {
        Transfer365AccountListScreen({
            navController.navigate(it.route)
        }, {
            navController.navigate(it.route) {
                // inclusive = true removes the popTo entry as well. For example, with stack A, B,
                // C and popTo B, the result is A followed by the new route.
                popUpTo(it.popTo) {
                    inclusive = true
                }
            }
        }, {
            // Hand the restart flag and home state back to the target entry before popping to it
            navController.getBackStackEntry(it.popTo).savedStateHandle.set(
                key = "previous_is_restart", value = it.isRestart
            )
            navController.getBackStackEntry(it.popTo).savedStateHandle.set(
                key = "home_state", value = it.homeState
            )
            navController.popBackStack(it.popTo, false, false)
        })
    }
}
