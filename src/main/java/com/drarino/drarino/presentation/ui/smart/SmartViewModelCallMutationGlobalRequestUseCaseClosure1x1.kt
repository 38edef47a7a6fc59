/*
 * Handles each result from the global request mutation by switching to the main dispatcher before
 * touching the view model. On success it stores the returned request ids, then, depending on
 * isLastStep, either calls callMutationSaveSmartAccount or moves to the next step. Failures and
 * loading results are passed to separate handler objects.
 */
package com.drarino.drarino.presentation.ui.smart

import com.drarino.domain.model.accountsmart.GlobalRequest
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SmartViewModelCallMutationGlobalRequestUseCaseClosure1x1(
    private val viewModel: SmartViewModel,
    private val isLastStep: Boolean
) : suspend (DrarinoResult<GlobalRequest>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<GlobalRequest>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                val globalRequest = result.data
                viewModel.trackAdjustEvents()
                // A null payload sets both ids to 0L, which overwrites any earlier values.
                viewModel.idSysRequest = globalRequest?.idSysRequest ?: 0L
                viewModel.idGlobalRequest = globalRequest?.idGlobalRequest ?: 0L
                // Only the non-final branch turns the loading flag off here; on the last step this
                // method leaves it unchanged.
                if (isLastStep) {
                    viewModel.callMutationSaveSmartAccount()
                } else {
                    viewModel.onUIEvent(SmartViewModel.UIEvent.OnNextStep)
                    viewModel.onUIEvent(SmartViewModel.UIEvent.OnLoadingValueChange(false))
                }
            }
        }

        // The three checks are independent, so a result matching none of these types is ignored.
        if (result is DrarinoResult.Failure) {
            val httpError = result.httpError
            // Failures with code 403 are not reported here.
            if (httpError.errorCode != 403) {
                withContext(
                    Dispatchers.Main,
                    SmartViewModelCallMutationGlobalRequestUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(result, viewModel)
                )
            }
        }

        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                SmartViewModelCallMutationGlobalRequestUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(viewModel)
            )
        }
    }
}
