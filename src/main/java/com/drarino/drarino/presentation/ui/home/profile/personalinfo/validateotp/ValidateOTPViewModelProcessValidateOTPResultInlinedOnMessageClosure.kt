/*
 * Handles a message result from OTP validation. It either opens the maximum-attempts dialog or
 * shows an invalid-code error, depending on the status code in the message.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import kotlinx.coroutines.CoroutineScope

class ValidateOTPViewModelProcessValidateOTPResultInlinedOnMessageClosure(
    private val result: DrarinoResult<*>,
    private val viewModel: ValidateOTPViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null message or a null messageError falls to the else branch, because the safe calls
        // give null, which never equals 2104.
        val messageError = (result as DrarinoResult.Message).message as ValidatePin?

        // Status 2104: maximum number of attempts reached
        if (messageError?.messageError?.status == 2104) {
            // This branch leaves uiState unchanged here, so any loading flag is left for the view
            // model to handle.
            viewModel.openMaxAttemptsReachedDialog()
        } else {
            // The Pair's true value signals the error, and the string resource gives the
            // invalid-code text to show.
            viewModel.uiState = viewModel.uiState.copy(
                isSubmitLoading = false,
                makeRequestGetOtpAttemptsWhenError = Pair(
                    true,
                    R.string.profile_error_phone_code_not_valid
                )
            )
        }
    }
}
