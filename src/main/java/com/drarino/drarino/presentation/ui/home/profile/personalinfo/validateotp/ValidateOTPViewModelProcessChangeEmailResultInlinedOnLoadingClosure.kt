/*
 * Marks the change-email request as in progress by setting isLoading in the view model's UI state,
 * keeping every other field as it was.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import kotlinx.coroutines.CoroutineScope

class ValidateOTPViewModelProcessChangeEmailResultInlinedOnLoadingClosure(
    private val viewModel: ValidateOTPViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState = viewModel.uiState.copy(isLoading = true)
    }
}
