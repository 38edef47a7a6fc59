/*
 * Marks the sign-in OTP state as failed by replacing uiState with a copy where isLoading is false
 * and isError is true, keeping every other field.
 */
package com.drarino.drarino.presentation.ui.login.signin.otp

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class SignInOTPViewModelOnCallMutationRequestChangeDeviceInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val model: SignInOTPViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * The cast throws unless the caller passes a Failure result.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Failure).httpError
        model.uiState = model.uiState.copy(
            isLoading = false,
            isError = true
        )
    }
}
