/*
 * Marks OTP validation as in progress by setting isSubmitLoading in uiState and keeping every
 * other field as it was.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import kotlinx.coroutines.CoroutineScope

class ValidateOTPViewModelProcessValidateOTPResultInlinedOnLoadingClosure(
    private val viewModel: ValidateOTPViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState = viewModel.uiState.copy(
            isSubmitLoading = true
        )
    }
}
