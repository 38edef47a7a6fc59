/*
 * Suspend callback for a failed second OTP check: it stops the submit spinner and flags the OTP
 * error in the view model's state.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class ValidateOTPViewModelProcessValidateSecondOTPResultInlinedOnFailureClosure(
    private val result: DrarinoResult<*>,
    private val viewModel: ValidateOTPViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val httpError = (result as DrarinoResult.Failure).httpError

        // Assigning a copy keeps every other state field as it was.
        viewModel.uiState = viewModel.uiState.copy(
            isSubmitLoading = false,
            isErrorGetOtp = true
        )
    }
}
