/*
 * Sends a DrarinoResult<UserData> to the handler object for its result kind. Each handler runs on
 * Dispatchers.Main through withContext, so its calls into the view model happen on the main
 * thread. invoke suspends until that handler returns.
 */
package com.drarino.drarino.presentation.ui.smart

import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SmartViewModelCallQueryValidateUserExistsUseCaseClosure1x1(
    private val model: SmartViewModel
) : suspend (DrarinoResult<UserData>) -> Unit {
    /**
     * The checks are separate ifs on the same result. A result that matches none of them returns
     * without ever leaving the caller's dispatcher.
     */
    override suspend fun invoke(result: DrarinoResult<UserData>) {
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                SmartViewModelCallQueryValidateUserExistsUseCaseInvokeSuspendInlinedOnSuccessClosure1x1x1(result, model)
            )
        }
        if (result is DrarinoResult.Message) {
            withContext(
                Dispatchers.Main,
                SmartViewModelCallQueryValidateUserExistsUseCaseInvokeSuspendInlinedOnMessageClosure1x1x1(result, model)
            )
        }
        // A 403 failure is not handled here
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            // The failure handler receives failures with any error code other than 403.
            withContext(
                Dispatchers.Main,
                SmartViewModelCallQueryValidateUserExistsUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(result, model)
            )
        }
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                SmartViewModelCallQueryValidateUserExistsUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(model)
            )
        }
    }
}
