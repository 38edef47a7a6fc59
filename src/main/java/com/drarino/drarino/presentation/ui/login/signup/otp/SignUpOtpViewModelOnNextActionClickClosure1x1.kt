/*
 * Receives each result of the code check as a suspend function and moves every reaction onto the
 * main thread, where the host's callbacks and the view model's state are touched. Each branch runs
 * its own closure as the block of withContext(Dispatchers.Main), passing in only the data that
 * reaction needs.
 */
package com.drarino.drarino.presentation.ui.login.signup.otp

import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles each result of the OTP check on the main thread: a Success goes on with the sign-up, a
 * Message is a wrong or blocked code, a Failure other than 403 shows a dialog, Loading the spinner.
 */
internal class SignUpOtpViewModelOnNextActionClickClosure1x1(
    private val onUseDataValueChange: () -> Unit,
    private val onPhoneVerifiedChanged: () -> Unit,
    private val onCallMutationUpdateUserRegisterUseCase: () -> Unit,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val viewModel: SignUpOtpViewModel,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit,
) : suspend (DrarinoResult<ValidatePin>) -> Unit {

    /**
     * Checked type by type, so each result runs the branch for its own type.
     */
    override suspend fun invoke(result: DrarinoResult<ValidatePin>) {
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                SignUpOtpViewModelOnNextActionClickInvokeSuspendInlinedOnSuccessClosure1x1x1(
                    result, onUseDataValueChange, onPhoneVerifiedChanged, onCallMutationUpdateUserRegisterUseCase
                )
            )
        }
        if (result is DrarinoResult.Message) {
            withContext(
                Dispatchers.Main,
                SignUpOtpViewModelOnNextActionClickInvokeSuspendInlinedOnMessageClosure1x1x1(result, viewModel, onLoadingValueChange)
            )
        }
        // HTTP_FORBIDDEN is 403. A 403 failure matches no branch, so this closure calls neither
        // onFailureWithDialog nor onLoadingValueChange for it.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != HttpURLConnection.HTTP_FORBIDDEN) {
            withContext(
                Dispatchers.Main,
                SignUpOtpViewModelOnNextActionClickInvokeSuspendInlinedOnFailureClosure1x1x1(result, onFailureWithDialog)
            )
        }
        if (result is DrarinoResult.Loading) {
            withContext(Dispatchers.Main, SignUpOtpViewModelOnNextActionClickInvokeSuspendInlinedOnLoadingClosure1x1x1(onLoadingValueChange))
        }
    }
}
