/*
 * Handles a failed mutation result: it turns loading off and stores the HTTP error's message in
 * uiState as an error.
 */
package com.drarino.drarino.presentation.ui.smart

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class SmartViewModelCallMutationGlobalRequestUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: SmartViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws unless result is a DrarinoResult.Failure, so this must only be invoked
        // for failures.
        val error = (result as DrarinoResult.Failure).httpError
        viewModel.onUIEvent(SmartViewModel.UIEvent.OnLoadingValueChange(false))
        viewModel.uiState = viewModel.uiState.copy(
            isError = true,
            errorText = error.error
        )
    }
}
