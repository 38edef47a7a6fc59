/*
 * Supplies the content of one navigation destination: it renders EditSavedIbanAccountScreen and
 * turns the screen's back and navigate events into NavHostController calls. Going back stores the
 * restart flag and the home state on the entry named by popTo, then pops down to that entry. Going
 * forward opens a new route after clearing the back stack.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.drarino.drarino.presentation.ui.smart.transfer.iban.account.edit.EditSavedIbanAccountScreen

internal class SmartTransferNavGraphSmartTransferNavGraphClosure1x15(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        EditSavedIbanAccountScreen(
            onBackClick = {
                navController.getBackStackEntry(it.popTo).savedStateHandle["previous_is_restart"] =
                    it.isRestart
                navController.getBackStackEntry(it.popTo).savedStateHandle["home_state"] =
                    it.homeState
                navController.popBackStack(
                    it.popTo,
                    inclusive = false,
                    saveState = false,
                )
            },
            onNavigate = {
                navController.navigate(it.route) {
                    // Because inclusive is true, the popTo entry itself is removed along with
                    // everything above it, so the new route takes its place instead of stacking on
                    // top of it.
                    popUpTo(it.popTo) {
                        inclusive = true
                    }
                }
            })
    }
}
