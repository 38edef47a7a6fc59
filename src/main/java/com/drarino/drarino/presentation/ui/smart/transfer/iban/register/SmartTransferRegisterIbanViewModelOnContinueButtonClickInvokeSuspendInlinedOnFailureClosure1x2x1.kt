/*
 * Handles a failed ACH account result: it takes the HTTP error from the Failure, turns loading off
 * with the empty message resource, then passes the error to onFailure.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.register

import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.CoroutineScope

class SmartTransferRegisterIbanViewModelOnContinueButtonClickInvokeSuspendInlinedOnFailureClosure1x2x1(
    private val result: DrarinoResult<ACHAccount>,
    private val viewModel: SmartTransferRegisterIbanViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only a Failure may be passed in; any other DrarinoResult makes this cast throw.
        val httpError = (result as DrarinoResult.Failure).httpError
        with(viewModel) {
            uiState = uiState.copy(isLoading = false to com.drarino.drarino.R.string.empty)
            onFailure(httpError)
        }
    }
}
