/*
 * Marks the OTP screen as loading while the change-device request is in progress, and copy keeps
 * any earlier error flag.
 */
package com.drarino.drarino.presentation.ui.login.signin.otp

import kotlinx.coroutines.CoroutineScope

class SignInOTPViewModelOnCallMutationChangeDeviceInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val viewModel: SignInOTPViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState = viewModel.uiState.copy(
            isLoading = true,
        )
    }
}
