/*
 * Suspend callback for a Message result from the second OTP check: it reads the ValidatePin
 * carried as the message and either opens the max-attempts dialog or reports an invalid code.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import kotlinx.coroutines.CoroutineScope

class ValidateOTPViewModelProcessValidateSecondOTPResultInlinedOnMessageClosure(
    private val result: DrarinoResult<*>,
    private val viewModel: ValidateOTPViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null message is allowed here, and the safe calls then make isMaxStep false.
        val message = (result as DrarinoResult.Message).message as ValidatePin?
        // Status 2104: maximum number of attempts reached
        val isMaxStep = message?.messageError?.status == 2104
        if (isMaxStep) {
            viewModel.openMaxAttemptsReachedDialog()
        } else {
            // The Pair holds a true flag and the string resource for the invalid-code error.
            viewModel.uiState = viewModel.uiState.copy(
                isSubmitLoading = false,
                makeRequestGetOtpAttemptsWhenError = Pair(true, R.string.profile_error_phone_code_not_valid)
            )
        }
    }
}
