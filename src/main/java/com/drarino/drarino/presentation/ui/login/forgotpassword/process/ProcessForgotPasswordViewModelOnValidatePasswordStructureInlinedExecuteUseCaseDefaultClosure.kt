/*
 * Runs a suspending step that asks the view model's password validation helper to check a password
 * structure, first checking for a stored token and then, when checkConnection is set, for network
 * access.
 */
package com.drarino.drarino.presentation.ui.login.forgotpassword.process

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class ProcessForgotPasswordViewModelOnValidatePasswordStructureInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: ProcessForgotPasswordViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() suspends until the preference flow emits once, and reads only that value.
            val token = baseViewModel.preferences.authToken.first()
            // Without a stored token the user is sent back to sign-in
            if (token.isEmpty()) {
                // Navigation runs on the main dispatcher, and the early return means validation is
                // never attempted.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                return
            }
        }
        if (checkConnection) {
            // With checkConnection set and no network access, the method returns without
            // validating or reporting anything.
            if (baseViewModel.connectivity.hasNetworkAccess()) {
                // A blank or non-numeric pkUser becomes 0: "42" gives 42, while "" or "4a" gives
                // 0.
                viewModel.passwordValidationHelper.getValidatePasswordStructure(
                    viewModel.idBrand,
                    viewModel.pkUser.takeIf { it.isNotBlank() }?.toIntOrNull() ?: 0,
                    viewModel.email
                )
            }
        } else {
            viewModel.passwordValidationHelper.getValidatePasswordStructure(
                viewModel.idBrand,
                viewModel.pkUser.takeIf { it.isNotBlank() }?.toIntOrNull() ?: 0,
                viewModel.email
            )
        }
    }
}
