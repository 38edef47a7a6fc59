/*
 * Marks the screen as loading by copying uiState with isLoading set to true, leaving every other
 * field unchanged.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import kotlinx.coroutines.CoroutineScope

class SourceIncomeViewModelGetDivisionTwoInvokeSuspendInlinedOnLoadingClosure1x1x1x1(
    private val viewModel: SourceIncomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState = viewModel.uiState.copy(isLoading = true)
    }
}
