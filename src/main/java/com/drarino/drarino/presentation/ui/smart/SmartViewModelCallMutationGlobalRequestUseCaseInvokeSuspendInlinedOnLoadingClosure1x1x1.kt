/*
 * Handles the loading state of the mutation by sending an OnLoadingValueChange(true) event to the
 * Smart view model.
 */
package com.drarino.drarino.presentation.ui.smart

import kotlinx.coroutines.CoroutineScope

class SmartViewModelCallMutationGlobalRequestUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val viewModel: SmartViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onUIEvent(SmartViewModel.UIEvent.OnLoadingValueChange(true))
    }
}
