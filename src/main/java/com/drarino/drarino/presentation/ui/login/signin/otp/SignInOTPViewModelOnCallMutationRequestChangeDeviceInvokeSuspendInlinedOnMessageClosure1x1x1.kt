/*
 * Treats a message result like a failure: uiState is copied with isLoading false and isError true,
 * and other fields are kept. The cast in invoke throws unless the result is a Message.
 */
package com.drarino.drarino.presentation.ui.login.signin.otp

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class SignInOTPViewModelOnCallMutationRequestChangeDeviceInvokeSuspendInlinedOnMessageClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val model: SignInOTPViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Message).message
        model.uiState = model.uiState.copy(
            isLoading = false,
            isError = true
        )
    }
}
