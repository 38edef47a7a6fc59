package com.drarino.drarino.presentation.ui.smart

import kotlinx.coroutines.CoroutineScope

/**
 * Shows the loading indicator while the save smart account mutation runs.
 */
class SmartViewModelCallMutationSaveSmartAccountInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val model: SmartViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only switches loading on; the failure closure is what switches it off.
        model.onUIEvent(SmartViewModel.UIEvent.OnLoadingValueChange(true))
    }
}
