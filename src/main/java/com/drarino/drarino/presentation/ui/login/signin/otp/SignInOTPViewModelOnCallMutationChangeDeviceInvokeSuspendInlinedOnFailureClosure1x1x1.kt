/*
 * Handles a failed change-device result by clearing the loading flag and setting the error flag in
 * the view model's uiState, while copy keeps every other field.
 */
package com.drarino.drarino.presentation.ui.login.signin.otp

import com.drarino.domain.model.security.ChangeDevice
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class SignInOTPViewModelOnCallMutationChangeDeviceInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<ChangeDevice>,
    private val viewModel: SignInOTPViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Failure).httpError

            viewModel.uiState = viewModel.uiState.copy(
                isLoading = false,
                isError = true,
            )

    }
}
