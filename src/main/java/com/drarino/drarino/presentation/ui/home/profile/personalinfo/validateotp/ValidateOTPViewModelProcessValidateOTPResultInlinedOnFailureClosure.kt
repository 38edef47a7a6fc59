/*
 * Handles a failed OTP validation by stopping the submit spinner and raising the error flag that
 * the screen reads from uiState.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class ValidateOTPViewModelProcessValidateOTPResultInlinedOnFailureClosure(
    private val result: DrarinoResult<*>,
    private val viewModel: ValidateOTPViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * result must be a DrarinoResult.Failure, or the cast throws and uiState is left unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Failure).httpError
        viewModel.uiState = viewModel.uiState.copy(
            isSubmitLoading = false,
            isErrorGetOtp = true
        )
    }
}
