/*
 * Checks the entered OTP after the same token and connectivity checks used for the contact lookup.
 * If the token is observed and empty, it navigates to sign-in on the main dispatcher instead. The
 * pin query takes its brand, user key, phone and first name from the view model and its pin from
 * uiState.otp. Its results go to RegisteredUserOtpViewModelOnContinueClickClosure1x1.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.otp

import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class RegisteredUserOtpViewModelOnContinueClickInlinedExecuteUseCaseDefaultClosure(
    private val model: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: RegisteredUserOtpViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Validates the entered OTP, first checking for a valid auth token
     * and network connectivity if required.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (model.shouldObserveToken) {
            val token = model.preferences.authToken.first()
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) { ContinueClickNavigation(model)() }
                // This return skips the pin check, so no validation request is made without a
                // token.
                return
            }
        }
        if (!checkConnection) {
            validatePin()
        } else if (model.connectivity.hasNetworkAccess()) validatePin()
    }

    /**
     * collectLatest cancels work still in progress on an earlier result when a newer result
     * arrives.
     */
    private suspend fun validatePin() =
        viewModel.queryValidatePinUseCase(
            idBrand = viewModel.idBrand,
            condition = 2,
            pkUser = viewModel.userData?.pkUser ?: "",
            pin = viewModel.uiState.otp,
            phone = viewModel.userData?.phone,
            firstName = viewModel.userData?.firstName ?: ""
        ).collectLatest(RegisteredUserOtpViewModelOnContinueClickClosure1x1(viewModel)::invoke)
}
