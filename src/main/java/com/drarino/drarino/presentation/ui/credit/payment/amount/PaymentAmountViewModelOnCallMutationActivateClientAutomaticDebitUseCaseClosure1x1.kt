/*
 * Takes each result from activating a client's automatic debit and, on the main dispatcher, runs a
 * handler picked by the result's variant. Success, Message and Failure handlers get the result and
 * the view model, and the Loading handler gets only the view model. The call waits until that
 * handler returns, and a result of any other variant is ignored.
 */
package com.drarino.drarino.presentation.ui.credit.payment.amount

import com.drarino.domain.model.credit.AutomaticDebit
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PaymentAmountViewModelOnCallMutationActivateClientAutomaticDebitUseCaseClosure1x1(
    private val model: PaymentAmountViewModel
) : suspend (DrarinoResult<AutomaticDebit>) -> Unit {

    /**
     * Separate if checks test one runtime type each, so a single result usually matches exactly
     * one branch.
     */
    override suspend fun invoke(result: DrarinoResult<AutomaticDebit>) {
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                PaymentAmountViewModelOnCallMutationActivateClientAutomaticDebitUseCaseInvokeSuspendInlinedOnSuccessClosure1x1x1(result, model)
            )
        }
        if (result is DrarinoResult.Message) {
            withContext(
                Dispatchers.Main,
                PaymentAmountViewModelOnCallMutationActivateClientAutomaticDebitUseCaseInvokeSuspendInlinedOnMessageClosure1x1x1(result, model)
            )
        }
        // 403 failures are not forwarded to the failure handler
        if (result is DrarinoResult.Failure &&
            result.httpError.errorCode != 403
        ) {
            withContext(
                Dispatchers.Main,
                PaymentAmountViewModelOnCallMutationActivateClientAutomaticDebitUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(result, model)
            )
        }
        // A 403 Failure matches none of the checks and returns with no UI change.
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                PaymentAmountViewModelOnCallMutationActivateClientAutomaticDebitUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(model)
            )
        }
    }
}
