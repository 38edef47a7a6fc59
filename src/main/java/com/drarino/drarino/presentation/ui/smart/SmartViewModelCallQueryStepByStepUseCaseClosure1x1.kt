/*
 * Handles each step-by-step query result on the main dispatcher. A success navigates with its data
 * and clears the loading flag. Failures other than 403, and loading states, are passed to their
 * own handlers.
 */
package com.drarino.drarino.presentation.ui.smart

import com.drarino.domain.model.accountsmart.StepByStep
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SmartViewModelCallQueryStepByStepUseCaseClosure1x1(
    private val model: SmartViewModel
) : suspend (DrarinoResult<StepByStep>) -> Unit {
    override suspend fun invoke(result: DrarinoResult<StepByStep>) {
        // A success with null data still clears the loading flag; only the navigation is skipped.
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                result.data?.let {
                    model.navigateToScreenOnStepFetched(it)
                }
                model.onUIEvent(SmartViewModel.UIEvent.OnLoadingValueChange(false))
            }
        }
        // A 403 failure runs no handler here, and result kinds other than these three fall through
        // every check untouched.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                SmartViewModelCallQueryStepByStepUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(result, model)
            )
        }
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                SmartViewModelCallQueryStepByStepUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(model)
            )
        }
    }
}
