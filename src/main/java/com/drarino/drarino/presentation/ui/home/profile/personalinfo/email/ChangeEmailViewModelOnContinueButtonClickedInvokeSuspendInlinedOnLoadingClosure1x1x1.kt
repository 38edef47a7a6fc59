/*
 * Marks the view model's UI state as loading while the email check runs.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.email

import kotlinx.coroutines.CoroutineScope

/**
 * ChangeEmailViewModelOnContinueButtonClickedInvokeSuspendInlinedOnLoadingClosure1x1x1 class.
 */
class ChangeEmailViewModelOnContinueButtonClickedInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val viewModel: ChangeEmailViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Only isLoading changes, and copy keeps every other field of the current state.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        // Update view.
        viewModel.uiState = viewModel.uiState.copy(
            isLoading = true
        )
    }
}
