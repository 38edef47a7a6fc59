/*
 * Routes each change-device result to a handler closure chosen by its result type: Success,
 * Failure, Message or Loading. Each handler runs through withContext on Dispatchers.Main, so this
 * call suspends until that handler finishes.
 */
package com.drarino.drarino.presentation.ui.login.signin.otp

import com.drarino.domain.model.security.ChangeDevice
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SignInOTPViewModelOnCallMutationChangeDeviceClosure1x1(
    private val model: SignInOTPViewModel,
    private val onSuccess: () -> Unit
) : suspend (DrarinoResult<ChangeDevice>) -> Unit {
    /**
     * The four checks are separate ifs, and a result of any other type is dropped with no UI
     * change. Only the success handler receives onSuccess, and the loading handler receives only
     * the view model.
     */
    override suspend fun invoke(result: DrarinoResult<ChangeDevice>) {
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                SignInOTPViewModelOnCallMutationChangeDeviceInvokeSuspendInlinedOnSuccessClosure1x1x1(result, model, onSuccess)
            )
        }
        if (result is DrarinoResult.Failure) {
            // A 403 failure is not reported to the UI here
            if (result.httpError.errorCode != 403) {
                withContext(
                    Dispatchers.Main,
                    SignInOTPViewModelOnCallMutationChangeDeviceInvokeSuspendInlinedOnFailureClosure1x1x1(result, model)
                )
            }
        }
        if (result is DrarinoResult.Message) {
            withContext(
                Dispatchers.Main,
                SignInOTPViewModelOnCallMutationChangeDeviceInvokeSuspendInlinedOnMessageClosure1x1x1(result, model)
            )
        }
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                SignInOTPViewModelOnCallMutationChangeDeviceInvokeSuspendInlinedOnLoadingClosure1x1x1(model)
            )
        }
    }
}
