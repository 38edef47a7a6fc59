/*
 * Handles a failed account status result by clearing the loading flag on the view model's UI
 * state.
 */
package com.drarino.drarino.presentation.ui.home.product

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class ProductViewModelOnCallMutationAccountStatusUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: ProductViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * The result must be a Failure, or the cast throws.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Failure).httpError
        viewModel.uiState = viewModel.uiState.copy(isLoading = false)
    }
}
