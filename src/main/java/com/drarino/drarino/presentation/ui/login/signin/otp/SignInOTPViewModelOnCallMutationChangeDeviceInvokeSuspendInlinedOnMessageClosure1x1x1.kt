/*
 * Handles a message result from the change-device request the same way a failure is handled, so
 * loading ends and the error flag is set.
 */
package com.drarino.drarino.presentation.ui.login.signin.otp

import com.drarino.domain.model.security.ChangeDevice
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class SignInOTPViewModelOnCallMutationChangeDeviceInvokeSuspendInlinedOnMessageClosure1x1x1(
    private val result: DrarinoResult<ChangeDevice>,
    private val viewModel: SignInOTPViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {


        (result as DrarinoResult.Message).message

            viewModel.uiState = viewModel.uiState.copy(
                isLoading = false,
                isError = true,
            )

    }
}
