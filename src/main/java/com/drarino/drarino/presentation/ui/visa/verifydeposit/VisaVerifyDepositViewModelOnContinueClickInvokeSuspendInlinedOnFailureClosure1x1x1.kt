/*
 * Handles a failed micro-deposit result by passing the error of its HTTP error to the view model's
 * error alert.
 */
package com.drarino.drarino.presentation.ui.visa.verifydeposit

import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.CoroutineScope

internal class VisaVerifyDepositViewModelOnContinueClickInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: VisaVerifyDepositViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This cast throws ClassCastException for any result that is not a Failure.
        val error = (result as DrarinoResult.Failure).httpError

        viewModel.setErrorAlertResult(error.error)
    }
}
