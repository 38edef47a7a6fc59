/*
 * Handles the result of a user-existence validation query by switching to the main dispatcher and
 * running one handler block chosen by the result's subtype. The Success and Message handlers
 * receive the result, view model and context, while the Failure handler receives only the result
 * and view model.
 */
package com.drarino.drarino.presentation.ui.login.signin

import android.content.Context
import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SignInViewModelCallQueryValidationUserExistsUseCaseClosure1x1(
    private val model: SignInViewModel,
    private val context: Context
) : suspend (DrarinoResult<UserData?>) -> Unit {

    /**
     * The checks are separate ifs. A result of any other subtype, or a Failure with error code
     * 403, runs no handler and simply returns.
     */
    override suspend fun invoke(result : DrarinoResult<UserData?>) {
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                SignInViewModelCallQueryValidationUserExistsUseCaseInvokeSuspendInlinedOnSuccessClosure1x1x1(result, model, context)
            )
        }

        if (result is DrarinoResult.Message) {
            withContext(
                Dispatchers.Main,
                SignInViewModelCallQueryValidationUserExistsUseCaseInvokeSuspendInlinedOnMessageClosure1x1x1(result, model, context)
            )
        }

        // A 403 failure is not forwarded to the failure handler
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                SignInViewModelCallQueryValidationUserExistsUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(result, model)
            )
        }
    }
}
