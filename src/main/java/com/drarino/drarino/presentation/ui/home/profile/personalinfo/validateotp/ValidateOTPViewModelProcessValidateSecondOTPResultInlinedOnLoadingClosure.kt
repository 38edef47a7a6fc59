/*
 * Suspend callback for the loading phase of the second OTP check: it turns the submit spinner on,
 * and the failure and message callbacks turn it off.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import kotlinx.coroutines.CoroutineScope

class ValidateOTPViewModelProcessValidateSecondOTPResultInlinedOnLoadingClosure(
    private val viewModel: ValidateOTPViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState = viewModel.uiState.copy(
            isSubmitLoading = true
        )
    }
}
