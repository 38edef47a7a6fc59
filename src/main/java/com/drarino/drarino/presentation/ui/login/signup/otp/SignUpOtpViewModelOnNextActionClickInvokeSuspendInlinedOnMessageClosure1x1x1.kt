/*
 * Turns a message-type validation result into uiState changes. Status 2104 opens a dialog with
 * contact and cancel buttons; any other status, or a null payload, marks the OTP as wrong.
 */
package com.drarino.drarino.presentation.ui.login.signup.otp

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class SignUpOtpViewModelOnNextActionClickInvokeSuspendInlinedOnMessageClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: SignUpOtpViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The casts throw unless result is a DrarinoResult.Message, and its message must be a
        // ValidatePin or null. A null message falls to the else branch.
        val validatePin = (result as DrarinoResult.Message<*>).message as ValidatePin?
        // Status 2104: user blocked after too many attempts
        if (validatePin?.messageError?.status == 2104) {
            // Loading is not switched off on this branch. A null server message falls back to
            // userBlockedForMaxAttemptsText.
            viewModel.uiState = viewModel.uiState.copy(
                dialog = DialogParameters(
                    message = validatePin.messageError.message
                        ?: viewModel.userBlockedForMaxAttemptsText,
                    showDialog = mutableStateOf(true),
                    negativeText = R.string.contact,
                    positiveText = R.string.cancel
                )
            )
        } else {
            // The pair sets the wrong-OTP flag together with the string shown for it.
            viewModel.uiState = viewModel.uiState.copy(
                wrongOtp = true to R.string.sign_up_otp_code_not_valid
            )
            onLoadingValueChange(false)
        }
    }
}
