/*
 * Sets the Smart view model's loading flag to true while the validate-user-exists query is
 * loading.
 */
package com.drarino.drarino.presentation.ui.smart

import kotlinx.coroutines.CoroutineScope

class SmartViewModelCallQueryValidateUserExistsUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val model: SmartViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.onUIEvent(SmartViewModel.UIEvent.OnLoadingValueChange(true))
    }
}
