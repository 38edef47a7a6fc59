package com.drarino.drarino.presentation.ui.home.profile.personalinfo.email

import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Hands each state of the result to the view model on the main dispatcher; failures with code 403 are skipped here.
internal class ChangeEmailViewModelOnContinueButtonClickedClosure1x1(
    private val model: ChangeEmailViewModel
) : suspend (DrarinoResult<UserData>) -> Unit {

    /**
     * Each matching branch passes a closure object to withContext as the block to run, so the
     * caller suspends until that closure finishes on the main dispatcher.
     */
    override suspend fun invoke(result: DrarinoResult<UserData>) {
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                ChangeEmailViewModelOnContinueButtonClickedInvokeSuspendInlinedOnSuccessClosure1x1x1(result, model)
            )
        }
        if (result is DrarinoResult.Message) {
            withContext(
                Dispatchers.Main,
                ChangeEmailViewModelOnContinueButtonClickedInvokeSuspendInlinedOnMessageClosure1x1x1(result, model)
            )
        }
        // Example: a failure with errorCode 404 runs the failure closure, while one with 403 falls
        // through and nothing is dispatched for it here.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                ChangeEmailViewModelOnContinueButtonClickedInvokeSuspendInlinedOnFailureClosure1x1x1(result, model)
            )
        }
        // The loading closure gets only the model, because no data from the result is passed on.
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                ChangeEmailViewModelOnContinueButtonClickedInvokeSuspendInlinedOnLoadingClosure1x1x1(model)
            )
        }
    }
}
