/*
 * Suspending callback that stores the inverse of shouldShow as the volatile dialog preference,
 * then updates the view model's UI state on the main dispatcher.
 */
package com.drarino.drarino.presentation.ui.home.product

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProductViewModelUpdateShouldShowDisclaimerInlinedExecuteCoroutineProcessClosure(
    private val viewModel: ProductViewModel,
    private val shouldShow: Boolean,
    // Second captured copy of the view model; only the first one is used.
    sourceViewModel: ProductViewModel,
    private val begin: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.dataStorePreferences.setVolatileDialogVisible(value = !shouldShow)

        // The state copy is assigned on Main; showVolatileDialog is taken from begin, not
        // shouldShow, so begin = true hides it.
        withContext(Dispatchers.Main) {
            viewModel.uiState = viewModel.uiState.copy(
                showVolatileDialog = !begin,
            )
        }
    }
}
