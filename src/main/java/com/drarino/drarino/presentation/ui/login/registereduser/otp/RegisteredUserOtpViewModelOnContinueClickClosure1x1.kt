package com.drarino.drarino.presentation.ui.login.registereduser.otp

import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Hands each result of the OTP check to its closure on the main thread; a 403 is left out. */
internal class RegisteredUserOtpViewModelOnContinueClickClosure1x1(
    private val viewModel: RegisteredUserOtpViewModel
) {
    suspend fun invoke(result: DrarinoResult<ValidatePin>) {
        when {
            result is DrarinoResult.Success -> withContext(
                Dispatchers.Main,
                RegisteredUserOtpViewModelOnContinueClickInvokeSuspendInlinedOnSuccessClosure1x1x1(result, viewModel)
            )
            result is DrarinoResult.Message -> withContext(
                Dispatchers.Main,
                RegisteredUserOtpViewModelOnContinueClickInvokeSuspendInlinedOnMessageClosure1x1x1(result, viewModel)
            )
            result is DrarinoResult.Failure && result.httpError.errorCode != 403 -> withContext(
                Dispatchers.Main,
                RegisteredUserOtpViewModelOnContinueClickInvokeSuspendInlinedOnFailureClosure1x1x1(result, viewModel)
            )
            result is DrarinoResult.Loading -> withContext(
                Dispatchers.Main,
                RegisteredUserOtpViewModelOnContinueClickInvokeSuspendInlinedOnLoadingClosure1x1x1(viewModel)
            )
        }
    }
}
