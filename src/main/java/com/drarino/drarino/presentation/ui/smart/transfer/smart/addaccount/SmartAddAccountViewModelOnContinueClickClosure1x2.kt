/*
 * Receives each DrarinoResult from the continue-click request and, on Dispatchers.Main, runs the
 * matching loading, success or failure block built around the view model.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.addaccount

import com.drarino.domain.model.accountsmart.SmartFavoriteResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Handles each emitted result state on the main dispatcher; a 403 failure is not forwarded.
internal class SmartAddAccountViewModelOnContinueClickClosure1x2(
    private val model: SmartAddAccountViewModel,
    private val fullName: String
) : suspend (DrarinoResult<SmartFavoriteResult>) -> Unit {

    /**
     * Each matching branch suspends in withContext until its Main block returns, so the caller
     * waits for the handler to finish before it goes on.
     */
    override suspend fun invoke(result: DrarinoResult<SmartFavoriteResult>) {

        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                SmartAddAccountViewModelOnContinueClickInvokeSuspendInlinedOnLoadingClosure1x2x1(model)
            )
        }

        if (result is DrarinoResult.Success) {
            // The success block also gets the fullName this object was built with.
            withContext(
                Dispatchers.Main,
                SmartAddAccountViewModelOnContinueClickInvokeSuspendInlinedOnSuccessClosure1x2x1(result, model, fullName)
            )
        }

        // For example, errorCode 500 reaches the failure block, while 403 skips every branch.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                SmartAddAccountViewModelOnContinueClickInvokeSuspendInlinedOnFailureClosure1x2x1(result, model)
            )
        }
    }
}
