/*
 * Handles a Message result that carries a ValidatePin. Its status code picks one of two screens: a
 * blocking dialog with contact and cancel actions, or an inline invalid-code error. Both paths
 * replace uiState with a copy and clear showLoading.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.otp

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope

class RegisteredUserOtpViewModelOnContinueClickInvokeSuspendInlinedOnMessageClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: RegisteredUserOtpViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null message gives a null validatePin, which falls through to the else branch. A
        // non-null message of another type, or a result that is not a Message, makes a cast throw.
        val validatePin = (result as DrarinoResult.Message<*>).message as ValidatePin?
        when (validatePin?.messageError?.status) {
            // The user exceeded the maximum number of attempts and is blocked
            2104 -> {
                // The dialog's description comes from the view model. Contact calls onUserBlocked
                // and cancel calls navigateToSignIn.
                viewModel.uiState = viewModel.uiState.copy(
                    isPopUp = DialogParameters(
                        showDialog = mutableStateOf(true),
                        title = R.string.registered_user_otp_blocked_dialog_title,
                        descriptionResource = viewModel.userBlockedExceedMaxOfAttemptsDescription,
                        positiveText = R.string.contact,
                        positiveAction = { viewModel.onUserBlocked() },
                        negativeText = R.string.cancel,
                        negativeAction = { viewModel.navigateToSignIn() }
                    ),
                    showLoading = false
                )
            }

            else -> {
                // This branch covers every other status, including a null ValidatePin or
                // messageError. The pair's true flag marks the field as wrong and sets the
                // not-valid text, with no dialog.
                viewModel.uiState = viewModel.uiState.copy(
                    validateError = true to R.string.sign_up_otp_code_not_valid,
                    showLoading = false
                )
            }
        }
    }
}
