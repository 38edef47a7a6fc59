/*
 * Sets loading to true in the credit view model's uiState, leaving every other field unchanged.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import kotlinx.coroutines.CoroutineScope

class CreditViewModelOnCallMutationSaveCreditFlowStepInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val model: CreditViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.uiState = model.uiState.copy(
            loading = true
        )
    }
}
