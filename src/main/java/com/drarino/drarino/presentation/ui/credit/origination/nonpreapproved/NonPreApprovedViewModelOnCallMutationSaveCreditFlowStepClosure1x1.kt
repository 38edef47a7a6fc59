/*
 * Passes each result of the save-credit-flow-step mutation to a matching success, failure or
 * loading handler, and runs that handler on Dispatchers.Main so its view-model updates happen on
 * the main thread. Each handler is built with the view model, and the success and failure handlers
 * also get the result.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import com.drarino.domain.model.credit.SaveCreditFlowStep
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NonPreApprovedViewModelOnCallMutationSaveCreditFlowStepClosure1x1(
    private val model: NonPreApprovedViewModel
) : suspend (DrarinoResult<SaveCreditFlowStep>) -> Unit {

    /**
     * The three checks are separate ifs, but a result is of only one of these types, so at most
     * one handler runs for each result.
     */
    override suspend fun invoke(result: DrarinoResult<SaveCreditFlowStep>) {
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                NonPreApprovedViewModelOnCallMutationSaveCreditFlowStepInvokeSuspendInlinedOnSuccessClosure1x1x1(result, model)
            )
        }
        if (result is DrarinoResult.Failure) {
            // Forbidden responses are not handled here
            if (result.httpError.errorCode == 403) return
            withContext(
                Dispatchers.Main,
                NonPreApprovedViewModelOnCallMutationSaveCreditFlowStepInvokeSuspendInlinedOnFailureClosure1x1x1(result, model)
            )
        }
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                NonPreApprovedViewModelOnCallMutationSaveCreditFlowStepInvokeSuspendInlinedOnLoadingClosure1x1x1(model)
            )
        }
    }
}
