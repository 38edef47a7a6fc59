/*
 * Serves as the suspend callback that receives results of the user-exists query. It checks each
 * result's subtype and passes it, along with the view model, to a matching closure, which
 * withContext runs on Dispatchers.Main while this call suspends.
 */
package com.drarino.drarino.presentation.ui.login.forgotpassword.request

import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Forwards each state of the user-exists query result to its handler on the main thread.
class RequestForgotPasswordViewModelCallQueryValidationUserExistsUseCaseClosure1x1(
    private val viewModel: RequestForgotPasswordViewModel
) : suspend (DrarinoResult<UserData?>) -> Unit {
    /**
     * A result that matches none of the four checks below is ignored.
     */
    override suspend fun invoke(result: DrarinoResult<UserData?>) {
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                RequestForgotPasswordViewModelCallQueryValidationUserExistsUseCaseInvokeSuspendInlinedOnSuccessClosure1x1x1(result, viewModel)
            )
        }

        if (result is DrarinoResult.Message) {
            withContext(
                Dispatchers.Main,
                RequestForgotPasswordViewModelCallQueryValidationUserExistsUseCaseInvokeSuspendInlinedOnMessageClosure1x1x1(result, viewModel)
            )
        }

        // Failures with HTTP error code 403 reach no handler and are dropped silently; any other
        // code, such as 404 or 500, goes to the failure closure.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                RequestForgotPasswordViewModelCallQueryValidationUserExistsUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(result, viewModel)
            )
        }

        // The loading closure gets only the view model and no result.
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                RequestForgotPasswordViewModelCallQueryValidationUserExistsUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(viewModel)
            )
        }
    }

}
