/*
 * Turns the view model's loading indicator on while the initial request is in progress; the scope
 * argument is unused.
 */
package com.drarino.drarino.presentation.ui.smart

import kotlinx.coroutines.CoroutineScope

class SmartViewModelCallMutationInitialRequestUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val viewModel: SmartViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onUIEvent(SmartViewModel.UIEvent.OnLoadingValueChange(true))
    }
}
