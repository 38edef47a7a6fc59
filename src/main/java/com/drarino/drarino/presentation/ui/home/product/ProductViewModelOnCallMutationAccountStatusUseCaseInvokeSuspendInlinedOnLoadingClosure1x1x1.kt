/*
 * Marks the view model's UI state as loading while the account status request runs.
 */
package com.drarino.drarino.presentation.ui.home.product

import kotlinx.coroutines.CoroutineScope

class ProductViewModelOnCallMutationAccountStatusUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val viewModel: ProductViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // copy keeps every other UI state field unchanged.
        viewModel.uiState = viewModel.uiState.copy(isLoading = true)
    }
}
