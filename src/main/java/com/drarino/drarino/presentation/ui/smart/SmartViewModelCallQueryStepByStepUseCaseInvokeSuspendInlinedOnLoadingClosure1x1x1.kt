/*
 * Tells the view model that the step-by-step query is loading by sending a loading-change event
 * with the value true.
 */
package com.drarino.drarino.presentation.ui.smart

import kotlinx.coroutines.CoroutineScope

@Suppress("kotlin:S1192", "unused", "MagicNumber")
class SmartViewModelCallQueryStepByStepUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val viewModel: SmartViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.onUIEvent(
            SmartViewModel.UIEvent.OnLoadingValueChange(true)
        )
    }
}
