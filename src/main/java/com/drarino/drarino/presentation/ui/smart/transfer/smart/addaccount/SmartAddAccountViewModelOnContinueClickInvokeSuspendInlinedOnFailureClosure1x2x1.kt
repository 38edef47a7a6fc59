/*
 * Passes the HTTP error of a failed result to the view model's onFailure; any result that is not
 * DrarinoResult.Failure makes the cast throw.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.addaccount

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class SmartAddAccountViewModelOnContinueClickInvokeSuspendInlinedOnFailureClosure1x2x1(
    private val result: DrarinoResult<*>,
    private val viewModel: SmartAddAccountViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onFailure((result as DrarinoResult.Failure).httpError)
    }
}
