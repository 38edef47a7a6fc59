/*
 * Marks the view model as loading by replacing its UI state with a copy whose isLoading is true
 * and whose other fields are unchanged.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.addaccount

import kotlinx.coroutines.CoroutineScope

class SmartAddAccountViewModelOnContinueClickInvokeSuspendInlinedOnLoadingClosure1x2x1(
    private val viewModel: SmartAddAccountViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState = viewModel.uiState.copy(isLoading = true)
    }
}
