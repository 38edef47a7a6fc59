/*
 * Puts the screen into its loading state by copying uiState with isLoading true, while isError and
 * all other fields keep their values.
 */
package com.drarino.drarino.presentation.ui.login.signin.otp

import kotlinx.coroutines.CoroutineScope

class SignInOTPViewModelOnCallMutationRequestChangeDeviceInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val model: SignInOTPViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.uiState = model.uiState.copy(
            isLoading = true
        )
    }
}
