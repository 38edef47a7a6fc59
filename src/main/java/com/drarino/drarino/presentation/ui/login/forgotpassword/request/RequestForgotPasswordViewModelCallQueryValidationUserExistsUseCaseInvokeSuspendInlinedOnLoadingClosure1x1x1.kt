/*
 * Marks the forgot-password UI state as loading while the user-exists check is in progress.
 */
package com.drarino.drarino.presentation.ui.login.forgotpassword.request

import kotlinx.coroutines.CoroutineScope

class RequestForgotPasswordViewModelCallQueryValidationUserExistsUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val viewModel: RequestForgotPasswordViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // copy changes only isLoading, so the email and any earlier error flag stay as they were.
        viewModel.setUiState(
            viewModel.uiState.copy(
                isLoading = true
            )
        )
    }
}
