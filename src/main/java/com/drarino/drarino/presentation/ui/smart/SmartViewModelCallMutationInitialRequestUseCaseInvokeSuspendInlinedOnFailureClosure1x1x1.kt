/*
 * Applies a failed initial request result to the view model. It hides the loading indicator, then
 * marks the screen as errored.
 */
package com.drarino.drarino.presentation.ui.smart

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class SmartViewModelCallMutationInitialRequestUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: SmartViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast requires result to be a Failure; any other type throws ClassCastException.
        val httpError = (result as DrarinoResult.Failure).httpError
        viewModel.onUIEvent(SmartViewModel.UIEvent.OnLoadingValueChange(false))
        // copy keeps every other uiState field and replaces only isError and httpError.
        viewModel.uiState = viewModel.uiState.copy(
            isError = true,
            httpError = httpError.error
        )
    }
}
