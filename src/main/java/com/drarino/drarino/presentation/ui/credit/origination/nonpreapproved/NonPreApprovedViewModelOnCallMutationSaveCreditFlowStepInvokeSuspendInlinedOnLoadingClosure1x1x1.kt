/*
 * Handles the loading branch of the save-step request by marking the UI state as loading and
 * leaving every other field unchanged.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import kotlinx.coroutines.CoroutineScope

class NonPreApprovedViewModelOnCallMutationSaveCreditFlowStepInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val viewModel: NonPreApprovedViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState = viewModel.uiState.copy(isLoading = true)
    }
}
