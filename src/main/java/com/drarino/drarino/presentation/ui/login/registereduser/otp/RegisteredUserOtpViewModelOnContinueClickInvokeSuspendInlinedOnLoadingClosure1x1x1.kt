/*
 * Turns the loading indicator on by replacing uiState with a copy; the failure and message
 * handlers here set showLoading back to false.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.otp

import kotlinx.coroutines.CoroutineScope

class RegisteredUserOtpViewModelOnContinueClickInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val viewModel: RegisteredUserOtpViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState = viewModel.uiState.copy(
            showLoading = true
        )
    }
}
