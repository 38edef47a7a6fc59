/*
 * Acts as a suspend callback over DrarinoResult<VisaSmartPayment>: each result is checked against
 * success, failure, loading and message in turn. A matching result is handed to its own handler
 * object, together with the shared SavingAmountViewModel, inside withContext on Dispatchers.Main.
 */
package com.drarino.drarino.presentation.ui.smart.payment.amount

import com.drarino.domain.model.accountsmart.VisaSmartPayment
import com.drarino.domain.model.util.DrarinoResult
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Hands each state of the Visa-to-Smart transfer result to its handler on the main thread.
internal class SavingAmountViewModelOnCallProcessTransferVisaToSmartClosure1x1(
    private val model: SavingAmountViewModel
) : suspend (DrarinoResult<VisaSmartPayment>) -> Unit {

    /**
     * invoke suspends until the chosen handler has finished on Main, so the caller resumes only
     * after that work is done.
     */
    override suspend fun invoke(result: DrarinoResult<VisaSmartPayment>) {
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                SavingAmountViewModelOnCallProcessTransferVisaToSmartInvokeSuspendInlinedOnSuccessClosure1x1x1(result, model)
            )
        }

        // A failure with errorCode 403 (HTTP_FORBIDDEN) falls through every branch, so no handler
        // runs for it; a 500, for example, reaches the failure handler.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != HttpURLConnection.HTTP_FORBIDDEN) {
            withContext(
                Dispatchers.Main,
                SavingAmountViewModelOnCallProcessTransferVisaToSmartInvokeSuspendInlinedOnFailureClosure1x1x1(result, model)
            )
        }

        // The loading handler gets only the model, not the result.
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                SavingAmountViewModelOnCallProcessTransferVisaToSmartInvokeSuspendInlinedOnLoadingClosure1x1x1(model)
            )
        }

        if (result is DrarinoResult.Message) {
            withContext(
                Dispatchers.Main,
                SavingAmountViewModelOnCallProcessTransferVisaToSmartInvokeSuspendInlinedOnMessageClosure1x1x1(result, model)
            )
        }
    }
}
