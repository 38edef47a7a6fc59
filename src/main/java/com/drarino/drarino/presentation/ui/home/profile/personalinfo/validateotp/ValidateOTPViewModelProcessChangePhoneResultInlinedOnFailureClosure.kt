/*
 * Handles a failed change-phone result by clearing isSubmitLoading rather than isLoading, as the
 * email handlers do, and by setting the error flag.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.CoroutineScope

class ValidateOTPViewModelProcessChangePhoneResultInlinedOnFailureClosure(
    private val result: DrarinoResult<*>,
    private val viewModel: ValidateOTPViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Failure).httpError
        viewModel.uiState = viewModel.uiState.copy(isSubmitLoading = false, isError = true)
    }
}
