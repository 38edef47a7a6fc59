/*
 * Reacts to the outcome of a change-device request by running each branch on the main dispatcher,
 * so every view-model update happens on the main thread. A success restarts the OTP timer and
 * refreshes uiState. Message, failure and loading outcomes are each handed to their own closure
 * object, which receives the result where needed along with the view model.
 */
package com.drarino.drarino.presentation.ui.login.signin.otp

import com.drarino.domain.model.security.RequestChangeDevice
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SignInOTPViewModelOnCallMutationRequestChangeDeviceClosure1x1(
    private val viewModel: SignInOTPViewModel
) : suspend (DrarinoResult<RequestChangeDevice>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<RequestChangeDevice>) {
        when (result) {
            is DrarinoResult.Success -> {
                withContext(Dispatchers.Main) {
                    val model = result.data
                    // A phaseCount of 1 stays 1, while any other value is incremented, so 2
                    // becomes 3 and 0 becomes 1. A null otpTime falls back to 300.
                    viewModel.initializeTimer(
                        if (viewModel.uiState.phaseCount != 1) viewModel.uiState.phaseCount + 1 else 1,
                        model.otpTime?.toLong() ?: 300L
                    )
                    viewModel.phaseAction
                    // Starts the timer only after initializeTimer has set its phase and duration.
                    viewModel.onExecuteTimer()
                    // Clears the loading flag, and a null phoneNumber is stored as an empty
                    // string.
                    viewModel.uiState = viewModel.uiState.copy(
                        isLoading = false,
                        phoneNumber = model.phoneNumber ?: ""
                    )
                }
            }

            is DrarinoResult.Message -> {
                withContext(
                    Dispatchers.Main,
                    SignInOTPViewModelOnCallMutationRequestChangeDeviceInvokeSuspendInlinedOnMessageClosure1x1x1(
                        result,
                        viewModel
                    )
                )
            }

            is DrarinoResult.Failure -> {
                // Forbidden responses are not passed to the failure handler
                if (result.httpError.errorCode != 403) {
                    withContext(
                        Dispatchers.Main,
                        SignInOTPViewModelOnCallMutationRequestChangeDeviceInvokeSuspendInlinedOnFailureClosure1x1x1(
                            result,
                            viewModel
                        )
                    )
                }
            }

            is DrarinoResult.Loading -> {
                // Hands the loading outcome to its closure, which receives only the view model.
                withContext(
                    Dispatchers.Main,
                    SignInOTPViewModelOnCallMutationRequestChangeDeviceInvokeSuspendInlinedOnLoadingClosure1x1x1(
                        viewModel
                    )
                )
            }
        }
    }
}
