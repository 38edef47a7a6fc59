/*
 * Routes each result of the save-credit-flow-step mutation to a matching UI handler. Before each
 * handler runs, it switches to the main dispatcher so that UI state changes happen on the main
 * thread. Success, non-403 failure and loading each get their own handler, built with the view
 * model.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import com.drarino.domain.model.credit.SaveCreditFlowStep
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CreditViewModelOnCallMutationSaveCreditFlowStepClosure1x1(
    private val viewModel: CreditViewModel
) : suspend (DrarinoResult<SaveCreditFlowStep>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<SaveCreditFlowStep>) {
        if (result is DrarinoResult.Success<SaveCreditFlowStep>)
            withContext(Dispatchers.Main) {
                CreditViewModelOnCallMutationSaveCreditFlowStepInvokeSuspendInlinedOnSuccessClosure1x1x1(result, viewModel).invoke(this)
            }

        // A 403 failure is not reported here
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403)
            withContext(Dispatchers.Main) {
                CreditViewModelOnCallMutationSaveCreditFlowStepInvokeSuspendInlinedOnFailureClosure1x1x1(result, viewModel).invoke(this)
            }

        // Loading carries no data, so only the view model is passed to its handler.
        if (result is DrarinoResult.Loading)
            withContext(Dispatchers.Main) {
                CreditViewModelOnCallMutationSaveCreditFlowStepInvokeSuspendInlinedOnLoadingClosure1x1x1(viewModel).invoke(this)
            }
    }
}
