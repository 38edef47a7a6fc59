/*
 * Handles each result emitted while a PIN is requested, switching to Dispatchers.Main before it
 * writes the view model's uiState. A success stores the delivery type, clears loading and sets up
 * and runs the expiry timer. A message result opens a dialog chosen by its status code, and a
 * failure other than 403 is handed to a separate closure. A loading result turns the spinner on,
 * and each dialog action is its own closure class holding the same model.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.otp

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.security.SendPinProcess
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements a suspend function type, so an instance can be passed wherever a result handler
 * lambda is expected; the model it holds is the one whose state every branch mutates.
 */
internal class RegisteredUserOtpViewModelCallMutationSendPinProcessClosure1x1(val model: RegisteredUserOtpViewModel) :
    suspend (DrarinoResult<SendPinProcess?>) -> Unit {
    override suspend fun invoke(result: DrarinoResult<SendPinProcess?>) {

        if (result is DrarinoResult.Success) {
            // uiState is only written on the main dispatcher, so the state change and the timer
            // calls that follow run there too.
            withContext(Dispatchers.Main) {
                val sms = result.data
                model.uiState =
                    model.uiState.copy(otpType = sms?.typeSendSig, isLoading = false)

                // A null PIN object or expiry value gives a 0-second timer; an expiry of 120 gives
                // a 120-second timer.
                val secondsToExpire = sms?.valorTiempoExpPin?.toLong() ?: 0L
                // The expiry goes to initializeTimer first, and onExecuteTimer is called last,
                // after the Adjust events and the requested state are recorded.
                model.initializeTimer(secondsToExpire = secondsToExpire)
                model.registerAdjustEvents()
                model.setOtpRequestedState()
                model.onExecuteTimer()

            }
        }

        if (result is DrarinoResult.Message) {
            withContext(Dispatchers.Main) {
                // Codes 3108 and 3109 show the server's message and detail with a contact-support
                // button, and 2104 shows a fixed blocked title with text from the model. Any other
                // status, including a null status, shows only the server message.
                when (result.message?.messageResponse?.status) {
                    3108 -> {
                        // The !! cannot fail here, because a null message would give a null
                        // status, which cannot match 3108.
                        val errorBody = result.message!!.messageResponse
                        model.uiState = model.uiState.copy(
                            showDialog = DialogParameters(
                                message = errorBody?.message ?: "",
                                description = errorBody?.detail ?: "",
                                showDialog = mutableStateOf(true),
                                positiveText = R.string.contact_support,
                                negativeText = R.string.cancel,
                                positiveAction = RegisteredUserOtpViewModelCallMutationSendPinProcessClosure1x1x2x1(model),
                                negativeAction = RegisteredUserOtpViewModelCallMutationSendPinProcessClosure1x1x2x2(model)
                            ),
                            isLoading = false
                        )
                    }
                    // Same dialog content as 3108, wired to a different pair of action closures.
                    3109 -> {
                        val errorBody = result.message!!.messageResponse
                        model.uiState = model.uiState.copy(
                            showDialog = DialogParameters(
                                message = errorBody?.message ?: "",
                                description = errorBody?.detail ?: "",
                                showDialog = mutableStateOf(true),
                                positiveText = R.string.contact_support,
                                negativeText = R.string.cancel,
                                positiveAction = RegisteredUserOtpViewModelCallMutationSendPinProcessClosure1x1x2x3(model),
                                negativeAction = RegisteredUserOtpViewModelCallMutationSendPinProcessClosure1x1x2x4(model)
                            ),
                            isLoading = false
                        )
                    }
                    // This dialog takes no text from the server; the title is a string resource
                    // and the description id comes from the model.
                    2104 -> {
                        model.uiState = model.uiState.copy(
                            showDialog = DialogParameters(
                                title = R.string.registered_user_otp_blocked_dialog_title,
                                messageId = model.userBlockedExceedMaxOfAttemptsDescription,
                                showDialog = mutableStateOf(true),
                                positiveText = R.string.contact,
                                negativeText = R.string.cancel,
                                positiveAction = RegisteredUserOtpViewModelCallMutationSendPinProcessClosure1x1x2x5(model),
                                negativeAction = RegisteredUserOtpViewModelCallMutationSendPinProcessClosure1x1x2x6(model)
                            ),
                            isLoading = false
                        )
                    }
                    else -> {
                        // A missing server message shows as an empty string.
                        model.uiState = model.uiState.copy(
                            showDialog = DialogParameters(
                                message = result.message?.messageResponse?.message ?: "",
                                showDialog = mutableStateOf(true),
                                positiveText = R.string.contact,
                                negativeText = R.string.cancel,
                                positiveAction = RegisteredUserOtpViewModelCallMutationSendPinProcessClosure1x1x2x7(model),
                                negativeAction = RegisteredUserOtpViewModelCallMutationSendPinProcessClosure1x1x2x8(model)
                            ),
                            isLoading = false
                        )
                    }
                }
            }
        }

        // A 403 failure falls through with no state change, so isLoading keeps its previous value.
        // Any other failure runs the closure as the main-dispatcher block.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                RegisteredUserOtpViewModelCallMutationSendPinProcessInvokeSuspendInlinedOnFailureClosure1x1x1(result, model)
            )
        }

        // Only this branch sets isLoading to true; every dialog and success branch resets it to
        // false.
        if (result is DrarinoResult.Loading) {
            withContext(Dispatchers.Main) {
                model.uiState =
                    model.uiState.copy(isLoading = true)
            }
        }
    }
}
