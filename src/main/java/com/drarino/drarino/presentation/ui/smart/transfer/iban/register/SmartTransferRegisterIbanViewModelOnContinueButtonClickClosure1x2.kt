/*
 * Sends each result of the continue-button flow to a handler closure that runs on the main
 * dispatcher. Success and Loading each have their own closure, and a Failure goes to the failure
 * closure only when its HTTP error code is not 403. The three checks are separate ifs tested in
 * order on the same result.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.register

import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SmartTransferRegisterIbanViewModelOnContinueButtonClickClosure1x2(
    private val viewModel: SmartTransferRegisterIbanViewModel
) : suspend (DrarinoResult<ACHAccount>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<ACHAccount>) {
        if (result is DrarinoResult.Success) {
            // The handler closure is passed to withContext as its block, so its UI-state changes
            // run on the main thread and this function suspends until they finish.
            withContext(
                Dispatchers.Main,
                SmartTransferRegisterIbanViewModelOnContinueButtonClickInvokeSuspendInlinedOnSuccessClosure1x2x1(
                    result,
                    viewModel
                )
            )
        }
        // A 403 failure is not reported from here
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                SmartTransferRegisterIbanViewModelOnContinueButtonClickInvokeSuspendInlinedOnFailureClosure1x2x1(
                    result,
                    viewModel
                )
            )
        }
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                SmartTransferRegisterIbanViewModelOnContinueButtonClickInvokeSuspendInlinedOnLoadingClosure1x2x1(
                    viewModel
                )
            )
        }
    }
}
