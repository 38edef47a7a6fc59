/*
 * Sets only the loading flag on the source-income state while the third-level address request
 * runs.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import kotlinx.coroutines.CoroutineScope

class SourceIncomeViewModelGetDivisionThreeInvokeSuspendInlinedOnLoadingClosure1x1x1x1x1(
    private val viewModel: SourceIncomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState = viewModel.uiState.copy(isLoading = true)
    }
}
