/*
 * Handles a failed change-email result by ending the loading state and raising the error flag in
 * the view model's UI state.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.CoroutineScope

class ValidateOTPViewModelProcessChangeEmailResultInlinedOnFailureClosure(
    private val result: DrarinoResult<*>,
    private val viewModel: ValidateOTPViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Failure).httpError
        viewModel.uiState = viewModel.uiState.copy(isLoading = false, isError = true)
    }
}
