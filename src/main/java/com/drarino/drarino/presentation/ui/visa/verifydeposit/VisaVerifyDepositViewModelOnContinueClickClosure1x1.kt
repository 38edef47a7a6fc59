/*
 * Handles each DrarinoResult of the micro-deposit check by switching to the main dispatcher and
 * running the closure for its case: success, message, failure or loading. The loading closure gets
 * only the view model, and the others also get the result. A result that matches none of the four
 * cases falls to else and does nothing.
 */
package com.drarino.drarino.presentation.ui.visa.verifydeposit

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.MicroDepositVD
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class VisaVerifyDepositViewModelOnContinueClickClosure1x1(
    private val viewModel: VisaVerifyDepositViewModel
) : suspend (DrarinoResult<MicroDepositVD>) -> Unit {
    override suspend fun invoke(result: DrarinoResult<MicroDepositVD>) {
        when (result) {
            is DrarinoResult.Success -> {
                // withContext suspends invoke until the block finishes, so the view model is
                // updated from the main dispatcher.
                withContext(
                    Dispatchers.Main,
                    block = VisaVerifyDepositViewModelOnContinueClickInvokeSuspendInlinedOnSuccessClosure1x1x1(result, viewModel)
                )
            }

            is DrarinoResult.Message -> {
                withContext(
                    Dispatchers.Main,
                    block = VisaVerifyDepositViewModelOnContinueClickInvokeSuspendInlinedOnMessageClosure1x1x1(result, viewModel)
                )
            }

            is DrarinoResult.Failure -> {
                // Forbidden responses are not handled by the failure block
                if (result.httpError.errorCode != HttpURLConnection.HTTP_FORBIDDEN) {
                    // For example, errorCode 500 runs the failure closure, while 403 skips it and
                    // this invoke changes nothing.
                    withContext(
                        Dispatchers.Main,
                        block = VisaVerifyDepositViewModelOnContinueClickInvokeSuspendInlinedOnFailureClosure1x1x1(result, viewModel)
                    )
                }
            }

            is DrarinoResult.Loading -> {
                withContext(
                    Dispatchers.Main,
                    block = VisaVerifyDepositViewModelOnContinueClickInvokeSuspendInlinedOnLoadingClosure1x1x1(viewModel)
                )
            }

            else -> Unit
        }
    }
}
